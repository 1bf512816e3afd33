package app.logging;

/**
 * 로깅 수행 시스템
 *
 * 로깅 수행할 때 태그를 함께 지정하거나, setPrefix 로 공통 접두사를 등록할 수 있다.
 */
public interface Logger
{
	/**
	 * 로깅 시 공통으로 사용할 접두사 값 설정함.
	 * 
	 * @param	prefix	로깅 메시지 앞에 붙을 접두사 문자열
	 */
	void setPrefix( String prefix );
	
	/**
	 * verbose 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void v( String tag, String msg );
	
	/**
	 * debug 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void d( String tag, String msg );
	
	/**
	 * info 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void i( String tag, String msg );
	
	/**
	 * warn 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void w( String tag, String msg );
	
	/**
	 * error 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void e( String tag, String msg );
	
	/**
	 * wtf 레벨의 로깅을 수행함.
	 * 
	 * @param	tag		로깅 메시지 앞에 붙을 태그 문자열
	 * @param	msg		로깅할 메시지 문자열
	 */
	void wtf( String tag, String msg );
	
}// endof interface Logger
