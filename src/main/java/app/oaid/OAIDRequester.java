package app.oaid;


/**
 * OAID 리퀘스트 인터페이스
 */
public interface OAIDRequester {

    /**
     * 현재 장치가 OAID의 요청을 지원하는지 아닌지
     *
     * @return 요청이 가능하면 반환값이 true 아니면 false
     */
    boolean isAvailable();

    /**
     * 비동기적으로  OAID 리퀘스트 시작
     *
     * @param callback 결과를 받을 콜백
     */
    void requestOaid(OAIDCallback callback);
}
