/*
 * Runnable that replays an applyBitmapHolder call with its stored holder and reset flag;
 * ZoomImageView parks it while it has no width and runs it from onLayout.
 */
package com.torroren.customer.view;

/**
 * 延迟设置图片
 */
class DeferredImageSetter implements Runnable {
    private final BitmapHolder holder;
    private final boolean reset;
    final ZoomImageView owner;

    DeferredImageSetter(ZoomImageView owner, BitmapHolder holder, boolean reset) {
        this.owner = owner;
        this.holder = holder;
        this.reset = reset;
    }

    @Override
    public void run() {
        owner.applyBitmapHolder(holder, reset);
    }
}
