package app.oaid;

/**
 * <pre>
 *     desc  : oaid 리퀘스트 결과 콜백입니다.
 * </pre>
 */
public interface OAIDCallback {

    /**
     * OAID 리퀘스트 완료
     *
     * @param id oaid
     */
    void onOAIDGetComplete(String id);

    /**
     * OAID 리퀘스트 오류
     *
     * @param exception 예외
     */
    void onOAIDGetError(Exception exception);
}
