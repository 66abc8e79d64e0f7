/*
 * Receives Google Mobile Ads callbacks for loading, failure, opening, leaving the app and closing.
 * Every override has an empty body, so none of these events changes the app's state. The
 * constructor only keeps the given context.
 */
package internet.mbsoft.speedmeter.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad listener that currently ignores all ad events.
 */
public class ToastAdListener extends AdListener
{

    /**
     * The context this listener was created with.
     */
    private Context mContext;

    /**
     * Creates a new ToastAdListener object with the specified context.
     *
     * @param context The context this listener was created with.
     */
    public ToastAdListener(Context context)
    {
        // Stores the caller's context reference; nothing is copied.
        mContext = context;
    }

	@Override
	public void onAdLoaded() {
		// Code to be executed when an ad finishes loading.
	}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		    // Code to be executed when an ad request fails.
		    switch (errorCode) {
				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST:
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					break;
				case AdRequest.ERROR_CODE_NO_FILL:
					break;
				default:
					break;
			}
		}
		
		@Override
		public void onAdOpened() 
		{
		    // Code to be executed when an ad opens an overlay that
		    //covers the screen.
		}
		
		@Override
		public void onAdLeftApplication()
		{
		    // Code to be executed when the user has left the app.
		}
		
		@Override
		public void onAdClosed() {
		    // Code to be executed when the user is about to return
		     // to the app after tapping on an ad.
		}
}
