package report;

/** A push operation type and how many of it a 24-hour window allows. */
public class OperateConfig {
    public int type;
    public int limit;

    public OperateConfig(int type, int limit) {
        this.type = type;
        this.limit = limit;
    }
}
