package com.teldabex.android.net;

/**
 * 로그인(세션) 실패: 서버 error 코드별 Type, 전송 오류는 cause 로 유지
 */
public class MattSessionException extends MattException {

	public enum Type {
		Unknown, DiffLoginId, LoginFail, LoginFailExtra, NotAllowedIp, exceedLoginCount, needEmailValidate, needRealNameAuthorization
	}

	private Type type;
	private String state;

	public MattSessionException(Throwable cause) {
		this(Type.Unknown, cause);
	}

	public MattSessionException(Type type, Throwable cause) {
		super(cause);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
