/*
 * Builds AMap marker, polyline and animation options for drawing sport trails. Each marker factory
 * inflates a layout, may put an image into it, turns the view into a bitmap icon and returns
 * MarkerOptions at the given point. Markers start at z-index 200, solid lines at 200 and dashed
 * lines at 199, so solid lines draw over dashed ones. Moving markers are flat and centered on
 * their point. The factories keep no state, so every call returns a new object.
 */
package lenovo.thinkplus.feature.sport.utils

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation

import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.feature.sport.R

class AMapViewUtils {
    companion object {
        /**
         * 创建带标签的MarkerOptions
         */
        @JvmStatic
        fun createTagMarker(
            context: Context,
            latlng: LatLng,
            res: Int,
            km: Int? = null
        ): MarkerOptions {
            // The view is inflated without a parent because it is never attached to a hierarchy.
            // It only serves as the source for the bitmap icon.
            var markerView: View = LayoutInflater.from(context).inflate(R.layout.view_marker, null)
            var imageView = markerView.findViewById<ImageView>(R.id.img)
            imageView.setBackgroundResource(res)
            // When km is null the number view keeps its layout text. A km of 3 shows "3".
            km?.let {
                var tvNum = markerView.findViewById<TextView>(R.id.tv_num)
                tvNum.text = km.toString()
            }
            // fromView renders the view into a bitmap at this point, so the image and the number
            // must be set before this call.
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f).position(latlng)
        }

        @JvmStatic
        fun createTrailMarker(context: Context, latlng: LatLng, res: Int): MarkerOptions {
            var markerView =
                LayoutInflater.from(context).inflate(R.layout.view_marker_trail_label, null)
            var imageView = markerView.findViewById<ImageView>(R.id.img)
            imageView.setBackgroundResource(res)
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f).position(latlng)
        }

        @JvmStatic
        fun createMoveMarker(context: Context, latlng: LatLng): MarkerOptions {
            var markerView = LayoutInflater.from(context).inflate(R.layout.view_marker_move, null)
            // The anchor (0.5, 0.5) centers the icon on the coordinate. Being flat, the icon lies
            // on the map surface instead of facing the screen.
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f).setFlat(true).anchor(0.5f, 0.5f).position(latlng)
        }

        @JvmStatic
        fun createMapMoveMarker(context: Context, latlng: LatLng, moveImgRes: Int,zIndex: Int): MarkerOptions {
            var markerView = LayoutInflater.from(context).inflate(R.layout.view_marker_map_move, null)
            var imageView = markerView.findViewById<ImageView>(R.id.img)
            imageView.setBackgroundResource(moveImgRes)
            // The caller's offset is added to the base layer. For example, a zIndex of 3 gives
            // 203, which draws above markers at 200.
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f + zIndex).setFlat(true).anchor(0.5f, 0.5f).position(latlng)
        }

        @JvmStatic
        fun createCustomMoveMarker(context: Context, latlng: LatLng, moveImgRes: Int): MarkerOptions {
            var markerView = LayoutInflater.from(context).inflate(R.layout.view_marker_custom_move, null)
            var imageView = markerView.findViewById<ImageView>(R.id.img)
            imageView.setBackgroundResource(moveImgRes)
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f).setFlat(true).anchor(0.5f, 0.5f).position(latlng)
        }

        @JvmStatic
        fun createHomeMarker(context: Context, latlng: LatLng, moveImgRes: Int): MarkerOptions {
            var markerView = LayoutInflater.from(context).inflate(R.layout.view_marker_home_card, null)
            var imageView = markerView.findViewById<ImageView>(R.id.img)
            imageView.setBackgroundResource(moveImgRes)
            return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(200f).setFlat(true).anchor(0.5f, 0.5f).position(latlng)
        }

        @JvmStatic
        fun createLineOptions(colorStr:String = "#1EC972",lineWidth :Float = 4f):PolylineOptions{
            // Color.parseColor throws IllegalArgumentException for an unrecognized color string.
            // The width is given in dp and converted to pixels. Round joins smooth the corners
            // between segments.
            return PolylineOptions().color(Color.parseColor(colorStr))
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                .zIndex(200f)
                .width(UIHelper.dp2px(lineWidth).toFloat())
        }

        @JvmStatic
        fun createDashedLineOptions(colorStr:String = "#1EC972"):PolylineOptions{
            // A z-index of 199 keeps this dotted line under solid lines at 200 where the two
            // overlap.
            return PolylineOptions().color(Color.parseColor(colorStr))
                .setDottedLine(true)
                .zIndex(199f)
                .width(UIHelper.dp2px(4f).toFloat())
        }

        @JvmStatic
        fun createMarkerAnim():Animation{
            // Grows the marker from zero to full size on both axes over 500 ms.
            var scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
            scaleAnimation.setDuration(500) //设置动画时间
            return scaleAnimation
        }

        @JvmStatic
        fun createMapMoveMarkerAnim():Animation{
            // The scale runs from 1 to 2 and repeats forever. Reverse mode alternates growing and
            // shrinking on successive 1000 ms cycles.
            var scaleAnimation = ScaleAnimation(1f, 2f, 1f, 2f);
            scaleAnimation.setRepeatMode(Animation.REVERSE)
            scaleAnimation.setRepeatCount(-1)
            scaleAnimation.setDuration(1000); //设置动画时间

            // The interpolator maps elapsed fraction t to 0.4 - 0.4t, so alpha = 0 + 1·f goes 0.4
            // at t=0, 0.2 at t=0.5 and 0 at t=1. The effect is a fade-out that restarts every
            // cycle.
            var alphaAnimation = AlphaAnimation(0f,1f);
            alphaAnimation.setRepeatCount(-1)
            alphaAnimation.setRepeatMode(Animation.RESTART)
            alphaAnimation.setInterpolator(Interpolator { 0.4f-it*0.4f })
            alphaAnimation.setDuration(1000);

            // Passing false means the interpolator is not shared. Each child keeps its own, so
            // only the alpha uses the fade curve.
            var animationSet = AnimationSet(false)
            animationSet.addAnimation(alphaAnimation)
            animationSet.addAnimation(scaleAnimation)
            return animationSet
        }
    }
}
