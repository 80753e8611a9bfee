/*
 * Builds a registration form from an age spinner, a province spinner whose choice refills a city
 * spinner, two register buttons and an agreement view. onCreateContent must run first, since it
 * looks up every view and creates the RegisterB that onAfterCreate, addViewAction and onClick use.
 * Spinner selections are cached as strings in onItemSelected and copied into the RegisterB on each
 * click, before the matching presenter call. The IRegisterView callbacks all forward to the
 * IRegisterWidgetView given to setWidgetView, so that view must be set before the presenter
 * reports back.
 */
package com.app.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.app.activity.persenter.Presenter;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

public class RegisterWidget extends BaseWidget implements IRegisterView,
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Spinner spn_age;
	private Spinner spn_city;
	private Spinner spn_province;
	private Button btn_find_boy;
	private Button btn_find_girl;
	private RegisterPresenter presenter;
	private IRegisterWidgetView iview;
	/**
	 * Last item picked in the age spinner. onClick parses it with Integer.parseInt, so it must
	 * hold an integer string by the time any of the click targets is pressed.
	 */
	private String string_age;
	private String string_city;
	private RegisterB registerB;
	private String string_province;
	private View agreement;
	public RegisterWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RegisterWidget(Context context) {
		super(context);
	}
	public RegisterWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public StartProcess getStartProcess() {
		return iview.getStartProcess();
	}

	@Override
	public void regFail(String msg) {
		iview.regFail(msg);
		
	}

	@Override
	public void regSuccess(String msg) {
		iview.regSuccess(msg);
		
	}

	@Override
	public void showProgress(String msg) {
		iview.showProgress(msg);
		
	}

	@Override
	public void netUnable() {
		iview.netUnable();
		
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();	
	}

	@Override
	public void requestDataFail(String msg) {
		iview.requestDataFail(msg);
		
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
		
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
		
	}

	@Override
	public void onClick(View view) {
		// The form is copied into registerB on every click, including a click on the agreement
		// view, so a null or non-numeric age throws NumberFormatException here.
		registerB.setAge(Integer.parseInt(string_age));
		registerB.setProvince(string_province);
		registerB.setCity(string_city);
		if(view.getId()==R.id.btn_register_find_boy){
			showProgress(getString(R.string.reg_being));
			presenter.registerFemale(registerB);
		}else if(view.getId()==R.id.btn_register_find_girl){
			showProgress(getString(R.string.reg_being));
			presenter.registerMale(registerB);
		}else if(view.getId()==R.id.linearLayout1)
			presenter.getAppController().getFunctionRouter().registerAgreement();
	}

	@Override
	protected void addViewAction() {
		btn_find_boy.setOnClickListener(this);
		btn_find_girl.setOnClickListener(this);
		agreement.setOnClickListener(this);
		spn_age.setOnItemSelectedListener(this);
		spn_city.setOnItemSelectedListener(this);
		spn_province.setOnItemSelectedListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null)
			presenter = new RegisterPresenter(this);
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		spn_age.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, Constants._ages));
		// Preselects the seventh entry of Constants._ages (index 6).
		spn_age.setSelection(6);
		spn_province.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, Constants._provinces_bank));
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.register_layout);
		spn_age=(Spinner)findViewById(R.id.spn_register_age);
		spn_province=(Spinner)findViewById(R.id.spn_register_province);
		spn_city=(Spinner)findViewById(R.id.spn_register_city);
		btn_find_boy=(Button)findViewById(R.id.btn_register_find_boy);
		btn_find_girl=(Button)findViewById(R.id.btn_register_find_girl);
		agreement=findViewById(R.id.linearLayout1);
		registerB=new RegisterB();
	}

	@Override
	public void setWidgetView(IView view) {
		// The cast throws ClassCastException if the given view does not implement
		// IRegisterWidgetView.
		iview=(IRegisterWidgetView) view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId()==R.id.spn_register_age)
			string_age=parent.getItemAtPosition(position).toString();
		else if(parent.getId()==R.id.spn_register_city)
			string_city=parent.getItemAtPosition(position).toString();
		else if(parent.getId()==R.id.spn_register_province){
			// the city list follows the selected province
			spn_city.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, Constants._cities_bank[position]));
			// The same position indexes both lists, so Constants._cities_bank needs one city array
			// per province, in the same order. For example, the province at position 2 shows
			// Constants._cities_bank[2].
			string_province=parent.getItemAtPosition(position).toString();
		}
			
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	public void exit() {
		presenter.getAppController().exit();
	}

}
