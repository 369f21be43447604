// Stands in for the gallery helper library's MyRecyclerView (com.xgallery.privatephotos): a
// RecyclerView whose two-finger pinch reports zoom steps to a MyZoomListener.
package com.xgallery.privatephotos.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var zoomListener: MyZoomListener? = null
    private var currScaleFactor = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            currScaleFactor = 1f
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Fingers spread by a quarter zoom in (bigger items), pinched by a fifth zoom out.
            currScaleFactor *= detector.scaleFactor
            if (currScaleFactor > ZOOM_IN_THRESHOLD) {
                zoomListener?.zoomIn()
                currScaleFactor = 1f
            } else if (currScaleFactor < ZOOM_OUT_THRESHOLD) {
                zoomListener?.zoomOut()
                currScaleFactor = 1f
            }
            return true
        }
    })

    fun setZoomListener(zoomListener: MyZoomListener?) {
        this.zoomListener = zoomListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (zoomListener != null) {
            scaleDetector.onTouchEvent(ev)
            if (ev.pointerCount > 1) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    interface MyZoomListener {
        fun zoomIn()

        fun zoomOut()
    }

    companion object {
        private const val ZOOM_IN_THRESHOLD = 1.25f
        private const val ZOOM_OUT_THRESHOLD = 0.8f
    }
}
