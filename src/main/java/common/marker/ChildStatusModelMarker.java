package common.marker;

/**
 * 标记接口
 */
public interface ChildStatusModelMarker extends ModelMarker {

}
