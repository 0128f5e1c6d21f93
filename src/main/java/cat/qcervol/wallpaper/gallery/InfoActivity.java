/*
 * Shows an untitled info screen whose three tappable views either close it, open an email chooser,
 * or open a web address read from a string resource. onCreate sets the layout first, then looks up
 * the views and attaches their listeners. The address is read once into morgueUrl and reused by
 * its click handler.
 */
package cat.qcervol.wallpaper.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends Activity {
	
	private Activity activity = null; 
	
    private Button    btnAccept   = null;
    private TextView  btnEmail    = null;
    private TextView  btnMorgueWeb= null;
    
    private String	  morgueUrl = null; 
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because requesting a window feature after
        // content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info);
        
        btnAccept     = (Button)    findViewById(R.id.btnAccept);
        btnEmail      = (TextView)  findViewById(R.id.btnEmail);
        btnMorgueWeb  = (TextView)  findViewById(R.id.btnMorgueWeb);
        
        // The address comes from the info4 string resource; openUrl trims it before parsing, so
        // stray whitespace in the resource is tolerated.
        morgueUrl     = getResources().getString(R.string.info4);
        
        
        btnAccept.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	// No result is set, so the gallery's onActivityResult receives the default
		    	// canceled code (0), which equals its RETURN_NONE and triggers no toast.
		    	finish();
		    }
		});
        
        btnEmail.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	sendEmail();
		    }
		});
        
        btnMorgueWeb.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	openUrl(morgueUrl);
		    }
		});
	}
    
    
    /**
     * Send an e-mail to the developer.
     */
    public void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser toward email clients rather than every app
        // that accepts ACTION_SEND.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@gallery.example"});
        startActivity(Intent.createChooser(intent, "Select email application."));
    }
    
    
    /**
     * Open Internet URL
     */
    public void openUrl(String url) {
    	// A null address does nothing, which keeps trim from being called on null.
    	if (url != null) {
	        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url.trim()));
	        startActivity(intent);
    	}
    }  
    
    
}
