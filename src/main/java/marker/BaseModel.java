package marker;

/**
 * 标记接口：MVP 中 Model 的基础类型
 */
public interface BaseModel {

}
