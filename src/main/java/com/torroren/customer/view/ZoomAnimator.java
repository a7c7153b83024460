package com.torroren.customer.view;

/**
 * One frame of ZoomImageView.animateZoom. The scale grows linearly with the time elapsed since
 * startTime, about the focal point, and the runnable posts itself again until duration (in
 * milliseconds) has passed. The last frame lands exactly on the target scale.
 */
class ZoomAnimator implements Runnable {
    final ZoomImageView owner;
    private final float duration;
    private final long startTime;
    private final float startScale;
    private final float scalePerTimeUnit;
    private final float focalX;
    private final float focalY;

    ZoomAnimator(ZoomImageView owner, float duration, long startTime, float startScale, float scalePerTimeUnit, float focalX, float focalY) {
        this.owner = owner;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scalePerTimeUnit = scalePerTimeUnit;
        this.focalX = focalX;
        this.focalY = focalY;
    }

    @Override
    public void run() {
        // Wall-clock time, so startTime has to come from the same clock.
        long now = System.currentTimeMillis();
        // Clamped so the last frame hits the target exactly: start 1, 0.005 per ms over 300 ms
        // gives 2.5.
        float elapsed = Math.min(duration, now - startTime);
        owner.zoomTo(startScale + scalePerTimeUnit * elapsed, focalX, focalY);

        if (elapsed < duration) {
            // Posted again with no delay, giving one frame per pass of the looper until the time
            // is up.
            owner.handler.post(this);
        }
    }
}
