/*
 * Declares no members of its own; it only extends j_2 and requires API level 21.
 */
package app.camera;

import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.j_2;

@RequiresApi(21)
public interface CameraCompatApi extends j_2 {
}
