/*
 * Singleton front end for message requests: unread count, categories, paged message lists and
 * marking messages read. Each method binds the handler's executor to the matching URL with
 * createExecutor. It then builds the task, starts it and returns it. A handler used for one of
 * these calls is left pointing at that call's URL.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.MessageCategory;
import com.cybelor.easyparking.bean.MessageInfo;

import java.util.List;

public class MessageManager {
	private MessageManager() {
	}

	/**
	 * Created when the class loads, so getInstance normally returns it directly.
	 */
	private static MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		// This branch runs only if the field was set to null later.
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * 获取消息数量
	 */
	public AsyncRequestTask<Void, Void, Integer> fetchMessageCount(
			final Session session,
			RequestHandler<Void, Void, Integer> handler) {
		// The executor must be created before execute, since the task takes it from the handler
		// when it runs.
		handler.createExecutor(ApiUrls.getUnreadCountUrl);
		AsyncRequestTask<Void, Void, Integer> task = new CountTask(this,
				handler, session);
		task.execute();
		return task;
	}

	/**
	 * 获取消息分类列表
	 */
	public AsyncRequestTask<Void, Void, List<MessageCategory>> fetchMessageCategories(
			final Session session,
			RequestHandler<Void, Void, List<MessageCategory>> handler) {
		// Same order: executor for the category-list URL first, then the task is created and
		// started.
		handler.createExecutor(ApiUrls.getMessageCategoryListUrl);
		AsyncRequestTask<Void, Void, List<MessageCategory>> task = new MessageCategoryTask(
				this, handler, session);
		task.execute();
		return task;
	}

	/**
	 * 获取消息列表
	 */
	public AsyncRequestTask<Void, Void, List<MessageInfo>> fetchMessages(
			final Session session, int start, int length, String categoryPid,
			RequestHandler<Void, Void, List<MessageInfo>> handler) {
		// start and length select the page and categoryPid the category; they are passed to
		// MessageListTask as given, without checks.
		handler.createExecutor(ApiUrls.getMessageListUrl);
		AsyncRequestTask<Void, Void, List<MessageInfo>> task = new MessageListTask(
				this, handler, start, length, categoryPid, session);
		task.execute();
		return task;
	}

	public AsyncRequestTask<Void, Void, Void> markMessagesRead(
			final Session session, List<String> messages,
			RequestHandler<Void, Void, Void> handler) {
		// The list of message ids is passed to ReadMessagesTask as given; an empty or null list is
		// not checked here.
		handler.createExecutor(ApiUrls.readMessageUrl);
		AsyncRequestTask<Void, Void, Void> task = new ReadMessagesTask(this,
				handler, messages, session);
		task.execute();
		return task;
	}
}
