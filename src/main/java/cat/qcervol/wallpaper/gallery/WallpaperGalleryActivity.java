/*
 * Main screen of a wallpaper picker: a large preview plus a strip of 25 thumbnails built at
 * startup, where tapping thumbnail i sets index and shows the matching full image. Applying the
 * wallpaper is handed to WorkingActivity through startActivityForResult, and onActivityResult
 * turns its result code into a toast. An AppParams object drives promotional content inside
 * publiSurface; its callbacks arrive through onHandle and are packed into a Bundle and posted to
 * AppHandler, and refresh(Bundle) acts on such action strings. The index field is the state shared
 * by the thumbnail listeners and the set-as-wallpaper button.
 */
package cat.qcervol.wallpaper.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cat.lib.utils.StringUtils;
import cat.qcervol.wallpaper.gallery.utils.AppActivity;
import cat.qcervol.wallpaper.gallery.utils.AppHandler;
import cat.qcervol.wallpaper.gallery.utils.AppUtils;

import com.qcervol.mypubli.jdk.AppParams;
import com.qcervol.mypubli.jdk.PubliInterface;

import java.util.Locale;

public class WallpaperGalleryActivity extends Activity implements AppActivity, PubliInterface {
	
	//-------------------------
	// COMPILATION CONFIG:
	//-------------------------
    private final int     DEFAULT_PUBLI_NETWORK   = 3;
    private final int     DEFAULT_INTERSTITIAL    = 0;
    private final String  ADMOB_BANNER_ID         = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; // GALERIA WALLPAPER TECNOLOGIA
    public  static final String  NOTYX_FACEBOOK          = "http://social.example/studio";
    public  static final String  WEB_PAGE                = "http://www.studio.example/web/mobile";
    
    /**
     * Result codes exchanged with WorkingActivity; RETURN_NONE equals the platform's canceled code
     * (0), so an activity that finishes without setting a result lands on it.
     */
    public  static final int     RETURN_NONE                = 0;  
    public  static final int     RETURN_WALLPAPER_CHANGED   = 1;
    public  static final int     RETURN_WALLPAPER_ERROR     = 2;
    
	private final String         googlePlayUrl        = "https://play.google.com/store/apps/details?id=cat.qcervol.wallpaper.gallery";

	private Activity        	 activity         	  = null;
    private AppParams            appParams            = null;
	private AppHandler			 handler        	  = null;
	private boolean				 appFocused           = false;
	/**
	 * Position of the previewed image, 0 to 24; it starts on the first image and only thumbnail
	 * clicks change it.
	 */
	private int                  index                = 0; 
	/**
	 * Positions must line up with snapshootsTABLE, because a thumbnail's loop position is used
	 * directly to pick the full image from this array.
	 */
	private final int[]		     wallPaperTABLE       = { R.drawable.foto01, R.drawable.foto02, R.drawable.foto03, R.drawable.foto04,
			                                              R.drawable.foto05, R.drawable.foto06, R.drawable.foto07, R.drawable.foto08,
			                                              R.drawable.foto09, R.drawable.foto10, R.drawable.foto11, R.drawable.foto12,
			                                              R.drawable.foto13, R.drawable.foto14, R.drawable.foto15, R.drawable.foto16,
			                                              R.drawable.foto17, R.drawable.foto18, R.drawable.foto19, R.drawable.foto20,
			                                              R.drawable.foto21, R.drawable.foto22, R.drawable.foto23, R.drawable.foto24,
			                                              R.drawable.foto25 };   
	private final int[]		     snapshootsTABLE      = { R.drawable.snap01, R.drawable.snap02, R.drawable.snap03, R.drawable.snap04,
                                                          R.drawable.snap05, R.drawable.snap06, R.drawable.snap07, R.drawable.snap08,
                                                          R.drawable.snap09, R.drawable.snap10, R.drawable.snap11, R.drawable.snap12,
                                                          R.drawable.snap13, R.drawable.snap14, R.drawable.snap15, R.drawable.snap16,
                                                          R.drawable.snap17, R.drawable.snap18, R.drawable.snap19, R.drawable.snap20,
                                                          R.drawable.snap21, R.drawable.snap22, R.drawable.snap23, R.drawable.snap24,
                                                          R.drawable.snap25 };   
	
	public final String[]        CODI_IDIOMES     = {"CA", "ES", "EN", "IT", "FR", "DE", "PT"};
	
	//Applicaction Widgets:
	private LinearLayout 		publiSurface        = null;
	private LinearLayout        snapShootSurface    = null;
	private ImageView           btnShare            = null; 
	private ImageView           btnInfo             = null;
    private ImageView           btnApps             = null; 
    private ImageView           btnFacebook         = null; 
	private ImageView           btnSetAsWallpaper   = null; 
	private ImageView           imImage             = null; 
	
	//-------------------------------------------------
	// CICLE DE VIDA
	//-------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_gallery);
		activity = this;
		
		//INICIALITZACIÓ DEL IDIOMA DE L'USUARI:
		Locale locale       = this.getResources().getConfiguration().locale;
		// Lower-cased language code of the device locale, handed to AppParams further down.
		String userLanguage = StringUtils.toLowerCase(locale.getLanguage());
		
		
		// Get all the Surfaces of Activity:
		publiSurface          = (LinearLayout) findViewById(R.id.publiSurface);
		// Starts hidden; the same layout is handed to AppParams as its surface later in onCreate.
		publiSurface.setVisibility(View.GONE);
		
		snapShootSurface      = (LinearLayout) findViewById(R.id.snapShootSurface);
		
		// Get all the Buttons of Activity:
		btnShare            = (ImageView) findViewById(R.id.btnShare);
		btnInfo             = (ImageView) findViewById(R.id.btnInfo);
		btnApps             = (ImageView) findViewById(R.id.btnApps);
		btnFacebook         = (ImageView) findViewById(R.id.btnFacebook);
		btnSetAsWallpaper   = (ImageView) findViewById(R.id.btnSetAsWallpaper);
		imImage             = (ImageView) findViewById(R.id.imImage);
		// Shows the first image on launch, before any thumbnail is tapped.
		imImage.setImageResource(wallPaperTABLE[index]);
		
		btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToSocialApps();
            }
        });
		
		btnInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openInfoActivity();
            }
        });
		
		btnApps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // appParams is assigned at the end of onCreate, so it is already set by the time a
                // click can be delivered.
                appParams.showHomePage();
            }
        });
		
		btnFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openUrl(NOTYX_FACEBOOK);
            }
        });
		
		btnSetAsWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// index is read at click time, so the image currently previewed is the one
				// applied.
				setAsWallpaper(wallPaperTABLE[index]);
			}
		});
		
		// Empties the strip so it ends up holding exactly one inflated view per thumbnail.
		snapShootSurface.removeAllViews();
		
		for (int i=0; i<snapshootsTABLE.length; i++) {
		    // With attachToRoot true, inflate adds the thumbnail to snapShootSurface and returns
		    // the parent rather than the new view, so the child is fetched by id on the next line.
		    LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.snapshoot, snapShootSurface, true);
		    ImageView imSnapShoot=(ImageView) findViewById(R.id.imSnapShoot);  
		    // A final copy of i is captured for the listener; tapping the third thumbnail sets
		    // index to 2 and shows wallPaperTABLE[2].
		    final int itemIndex = i;
		    imSnapShoot.setImageResource(snapshootsTABLE[itemIndex]);
			imSnapShoot.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
	                index = itemIndex;
	                imImage.setImageResource(wallPaperTABLE[index]);
				}
			});
			// Clear the id so the next inflated snapshot is the one found by findViewById
			imSnapShoot.setId(0);
		}

		//Creem Handler:
		handler = new AppHandler(this);

		//AppParams example for FREE promotion:
        appParams = new AppParams(this, this.getPackageName());   //Per defecte li posem el nom del propi paquet!!!  
        appParams.setDefaultBanner      (1, ADMOB_BANNER_ID);
        appParams.setDefaultInterstitial(4, null);
        appParams.setDefaultPopup       (0, null, 5, 600);
        appParams.setDefaultPosition    (1);
        appParams.setSurface            (publiSurface, null);
        appParams.setAppLanguage        (userLanguage);
        appParams.setDeveloper          ("Example Studio - Sample Games");
        // getStringExtra returns null when the launcher sent no such extra, and that null is
        // passed on as is.
        appParams.setSelfPromotion      (getIntent().getStringExtra("SELF_PROMOTION"));      // Read from launcher activiity the promotion flags
        appParams.setCookiesMessage     (1);
        // init is called last, after every default, the surface and the language have been
        // configured.
        appParams.init();
	}

    @Override
    public void onHandle(AppParams sender, String action, String value) {
        // The callback is not handled here; it is wrapped in a message and queued on the
        // AppHandler.
        Message msg = handler.obtainMessage();
        // Dades a enviar
        Bundle b = new Bundle();
        b.putString("action", action);
        // Empty or null values are left out of the bundle, so the receiver gets null for value in
        // that case.
        if (StringUtils.isNotEmpty(value)) b.putString("value", value);
        msg.setData(b);
        // Envia el missatge al handler
        handler.sendMessage(msg);
        
    }

    /**
     * Each PubliInterface query here answers false, declining upgrades, new packages and promotion
     * requests.
     */
    @Override
    public boolean needUpgrade() {
        return false;
    }

    @Override
    public boolean upgradeAvailable() {
        return false;
    }

    @Override
    public boolean newPackage(String pkgName) {
        return false;
    }
	
    @Override
    public boolean promoteApp(String params) {
        return false;
    }
    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and passed to appParams.exit instead of the default
        // finish; every other key falls through to the platform.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)   {
            appParams.exit();
        }else res = super.onKeyDown(keyCode, event);
        return res;
    }



 
    /**
     * Only the result code is checked: success shows a toast and closes the gallery, an error
     * shows a toast and keeps it open so another image can be tried, and RETURN_NONE or any other
     * code does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RETURN_WALLPAPER_CHANGED) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.changed), Toast.LENGTH_LONG).show();
            finish();
        } else if (resultCode == RETURN_WALLPAPER_ERROR) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
        } 
    } 
	
	
	@Override
	public void onResume() {
		super.onResume();
		// appFocused backs isInFront, so callers can ask whether this screen is currently in the
		// foreground.
		appFocused = true;
		refresh();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		appFocused = false;
	}	

	@Override
	public boolean isInFront() {
		return appFocused;
	}
	
	public void onDestroy() {
	    // Releases the promotion layer before the activity itself is torn down.
	    appParams.destroy();
		System.gc();
		super.onDestroy();
	}
	
	
	
	/**
	 * Open google play
	 * @param packageName
	 */
	private void openPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("market://details?id=" + packageName));
        startActivity(intent);
    }

	private void shareToSocialApps() {
        String msg     = getResources().getString(R.string.share);
        // Replaces the #LINK# placeholder in the share text with the store page address.
        msg = StringUtils.substString(msg, "#LINK#", googlePlayUrl, (byte)1, 0, true);
        AppUtils.shareToSocialApps(this, "Amazing nature wallpaper", msg);
	}

	//OBRIM ACTIVITAT D'INFORMACIÓ
	private void openInfoActivity() {
		Intent intent = new Intent(activity, InfoActivity.class);
		// Request code 0 is also used by setAsWallpaper; onActivityResult looks only at the result
		// code, so the two callers are not told apart.
		startActivityForResult(intent, 0);
	}
	 
	
	private void openUrl(String url) {
		if (url != null) {
			url = (!StringUtils.copy(url, 0, 4).equalsIgnoreCase("http")) ? "http://" + url : url;
		    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
			startActivity(intent);
		}	
	}

	//ESTABLIR COM WALLPAPER:
	private void setAsWallpaper(int drawableId) {
				
		Intent intent = new Intent(activity, WorkingActivity.class);
		// Despite the key, the extra carries the drawable resource id rather than the position;
		// WorkingActivity reads it back under the same key.
		intent.putExtra("index", drawableId);
		startActivityForResult(intent, 0);
	}
	
	


	/**
	 * Called from onResume; its body is empty, so resuming changes nothing on screen.
	 */
	public void refresh() {
	}

	/**
	 * Reads an action from a bundle shaped like the one onHandle builds; a null bundle, a missing
	 * action or an unrecognised action leaves everything unchanged.
	 */
	public void refresh(Bundle bundle) {
		//1- Read the bundle:
		String action = null;
		if (bundle != null) {
			action = bundle.getString("action"); 
		}
		//2- check the action:
		if (action != null) {
            //GENERAL ACTIONS:
            if (action.equals("INIT_PUBLICITAT"))   {
                appParams.initPublicitat();
            } else if (action.equals("INTERTITIAL_COMPLITED"))   {
                // Closes the gallery once the promotion layer reports that its interstitial has
                // finished.
                finish();
            }
    	}
    }



}
