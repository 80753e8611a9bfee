package com.app.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.UserDetailP;
import com.app.stubs.ApiServer;
import com.app.ui.BaseWidget;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A host Activity's part in the tests: it implements the host interfaces it is asked for and
 * records each call as "name:arg,arg". The API stand-in runs on a free loopback port.
 */
public class Host {

    public static ApiServer server;
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> calls = new ArrayList<>();
    public final Map<String, Function<Object[], Object>> answers = new HashMap<>();

    public Host() throws Exception {
        if (server == null) {
            server = new ApiServer(0);
        }
        AppController.getInstance().init(activity, "http://127.0.0.1:" + server.getPort());
        AppController.getInstance().setFunctionRouter(null);
        AppController.getInstance().setStartProcess(null);
        RuntimeData.getInstance().setPre_user(null);
        ControllerFactory.getUserController().setCurrentLocalUser(null);
    }

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0] : m.invoke(this, args);
            }
            StringBuilder call = new StringBuilder(m.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(i == 0 ? ":" : ",").append(args[i]);
            }
            calls.add(call.toString());
            Function<Object[], Object> answer = answers.get(m.getName());
            return answer != null ? answer.apply(args) : m.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Puts the widget on the activity's screen as the host app does.
     */
    public <W extends BaseWidget> W show(W widget, Class<?> widgetView) {
        activity.setContentView(widget);
        widget.setWidgetView((com.app.ui.IView) as(widgetView));
        widget.onCreate();
        return widget;
    }

    public boolean called(String call) {
        return calls.contains(call);
    }

    /**
     * Runs the main looper until the condition holds, as the replies come in off the main thread.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives pending work a moment, for a test that checks that nothing came of it.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    public void await(String call) throws InterruptedException {
        await(() -> called(call));
        org.junit.Assert.assertTrue(call, called(call));
    }

    public void click(BaseWidget widget, int id) {
        View view = widget.findViewById(id);
        view.performClick();
    }

    /**
     * A pre-registered user of that sex and province, as the sign-up's first step leaves it.
     */
    public static UserDetailP preRegister(int sex, String province) throws InterruptedException {
        RegisterB reg = new RegisterB();
        reg.setAge(25);
        reg.setSex(sex);
        reg.setProvince(province);
        UserDetailP user = fetch(callback -> ControllerFactory.getUserController().preRegister(reg, callback));
        RuntimeData.getInstance().setPre_user(user);
        return user;
    }

    /**
     * Makes one controller call and waits for its reply.
     */
    public static <T> T fetch(Consumer<RequestDataCallback<T>> call) throws InterruptedException {
        List<T> reply = new ArrayList<>();
        call.accept(reply::add);
        await(() -> !reply.isEmpty());
        return reply.get(0);
    }
}
