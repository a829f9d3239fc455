package common.marker;

import marker.BaseModel;

/**
 * 标记接口
 */
public interface ModelMarker extends BaseModel {

}
