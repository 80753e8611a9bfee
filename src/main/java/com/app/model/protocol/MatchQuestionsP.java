/*
 * Protocol bean holding a question type string and a list of questions.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.YfQuestions;

import java.util.List;

public class MatchQuestionsP extends BaseProtocol {
	private String q_type;
	private List<YfQuestions> questions;
}
