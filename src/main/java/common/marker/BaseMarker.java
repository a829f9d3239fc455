package common.marker;

/**
 * 基础标记接口
 */
public interface BaseMarker {

}
