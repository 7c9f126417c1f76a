package crop;

/**
 * Listener for changes of the crop aspect ratio
 */
public interface AspectRatioChangeListener {

    /**
     * The public modifier is implicit here, since every interface method is public.
     */
    public void onCropAspectRatioChanged(float ratio);

}
