/*
 * Holds a single payload of type T; with only the one-argument constructor, every instance is
 * created by passing the payload, which may be null.
 */
package com.example.c.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 请求数据的包装类
 * 通过fastjson的JSONField将Message序列化为"Message"字段
 */
public class ReqBaseBean<T> {

	private T Message;

	@JSONField(name = "Message")
	public T getMessage() {
		return Message;
	}

	public void setMessage(T message) {
		Message = message;
	}

	public ReqBaseBean(T message) {
		Message = message;
	}
}
