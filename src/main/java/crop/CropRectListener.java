/*
 * Receives the crop rectangle, as a RectF, each time it is updated.
 */
package crop;

import android.graphics.RectF;

public interface CropRectListener {

    void onCropRectUpdated(RectF cropRect);

}
