/*
 * Fills a native ad layout inside a RecyclerView row: the constructor looks up each asset view
 * once, and bindAd hides the loading spinner, registers those views with the ad view, copies each
 * asset into its view and finally hands the ad to the ad view. Each optional asset is shown or
 * hidden on every bind, so a reused row does not show an asset that the new ad lacks.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belvarel.mod.minecraft.addon.furniture.R

class NativeAdViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    /**
     * These lookups run once per holder, and the same views are reused by every bindAd call.
     */
    private val adView: UnifiedNativeAdView = containerView.findViewById(R.id.ad_view)
    private val mediaView: MediaView = adView.findViewById(R.id.ad_media)
    private val headlineView: TextView = adView.findViewById(R.id.ad_headline)
    private val bodyView: TextView = adView.findViewById(R.id.ad_body)
    private val callToActionView: Button = adView.findViewById(R.id.ad_call_to_action)
    private val iconView: ImageView = adView.findViewById(R.id.ad_icon)
    private val priceView: TextView = adView.findViewById(R.id.ad_price)
    private val starRatingView: RatingBar = adView.findViewById(R.id.ad_stars)
    private val storeView: TextView = adView.findViewById(R.id.ad_store)
    private val advertiserView: TextView = adView.findViewById(R.id.ad_advertiser)

    fun bindAd(ad: UnifiedNativeAd?) {
        // The spinner is hidden before the null check, so a null ad leaves the spinner hidden and
        // ad_frame untouched.
        containerView.findViewById<SpinKitView>(R.id.spinner).visibility = View.INVISIBLE
        if (ad == null) return

        // ad_frame may be absent from the layout; when present it is made visible only for a
        // non-null ad.
        if (containerView.findViewById<View>(R.id.ad_frame) != null) {
            containerView.findViewById<View>(R.id.ad_frame).visibility = View.VISIBLE
        }

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Hide the media view when the ad has no images.
        if (ad.images.isEmpty()) {
            // GONE rather than INVISIBLE gives up the media area when the ad has no images.
            containerView.findViewById<MediaView>(R.id.ad_media).visibility = View.GONE
        } else {
            containerView.findViewById<MediaView>(R.id.ad_media).visibility = View.VISIBLE
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        // Registering each asset view with the ad view tells the SDK which child holds which
        // asset.
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        headlineView.text = ad.headline
        mediaView.mediaContent = ad.mediaContent

        // Crop the media content to fill the MediaView
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        // Optional assets are hidden when they are missing.
        if (ad.body == null) {
            // Missing text assets use INVISIBLE and keep their space, while a missing icon or
            // store uses GONE and collapses.
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = ad.body
        }

        if (ad.callToAction == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.visibility = View.VISIBLE
            callToActionView.text = ad.callToAction
        }

        if (ad.icon == null) {
            iconView.visibility = View.GONE
        } else {
            // The assertion relies on the null check just above, which reads the same property.
            iconView.setImageDrawable(ad.icon!!.drawable)
            iconView.visibility = View.VISIBLE
        }

        if (ad.price == null) {
            priceView.visibility = View.INVISIBLE
        } else {
            priceView.visibility = View.VISIBLE
            priceView.text = ad.price
        }

        if (ad.store == null) {
            storeView.visibility = View.GONE
        } else {
            storeView.visibility = View.VISIBLE
            storeView.text = ad.store
        }

        if (ad.starRating == null) {
            starRatingView.visibility = View.INVISIBLE
        } else {
            // starRating is a Double, narrowed to Float for the RatingBar.
            starRatingView.rating = ad.starRating!!.toFloat()
            starRatingView.visibility = View.VISIBLE
        }

        if (ad.advertiser == null) {
            advertiserView.visibility = View.INVISIBLE
        } else {
            advertiserView.text = ad.advertiser
            advertiserView.visibility = View.VISIBLE
        }

        // Register the populated view with the ad.
        adView.setNativeAd(ad)
    }
}
