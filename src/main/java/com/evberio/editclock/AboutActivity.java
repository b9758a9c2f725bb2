/*
 * Shows the about screen. onCreate inflates the layout, sets up a toolbar that has an up arrow and
 * no built-in title, and applies the two typefaces held as static fields on MainActivity to each
 * text view it finds. The public click methods each take a single View, the signature used for
 * handlers named in a layout's onClick attribute. Each one either shows one of two dialog
 * fragments or starts an ACTION_VIEW intent for a social profile or web page.
 */
package com.evberio.editclock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {

    // Up navigation closes this screen
    @Override
    public boolean onSupportNavigateUp() {
        // finish pops this activity so the previous screen shows again, and returning true tells
        // the support library that the up event was handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so it is checked first. Hiding the built-in title
        // leaves room for the custom toolbarTextView, and enabling home-as-up shows the arrow that
        // leads to onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView appbarText = findViewById(R.id.toolbarTextView);
        TextView aboutMainHeader = findViewById(R.id.aboutMainHeader);
        TextView aboutVersionText = findViewById(R.id.aboutVersionText);
        TextView createdTv = findViewById(R.id.createdByTextView);
        TextView disclaimerTv = findViewById(R.id.disclaimerTv);
        TextView openSourceTv = findViewById(R.id.openSourceTv);
        TextView socialDividerTv = findViewById(R.id.socialDividerTv);
        TextView aboutDividerTv = findViewById(R.id.aboutDividerTv);
        TextView facebookTv = findViewById(R.id.facebookTv);
        TextView twitterTv = findViewById(R.id.twitterTv);
        TextView instagramTv = findViewById(R.id.instagramTv);
        TextView tumblrTv = findViewById(R.id.tumblrTv);
        Button websiteButton = findViewById(R.id.websiteButton);

        // Each view is null-checked, so a layout without one of these ids skips it instead of
        // crashing. Headers, dividers and the website button get headerFont, and the rest get
        // bodyFont.
        if (appbarText != null) {
            appbarText.setTypeface(MainActivity.headerFont);
        }
        if (aboutMainHeader != null) {
            aboutMainHeader.setTypeface(MainActivity.headerFont);
        }
        if (aboutVersionText != null) {
            aboutVersionText.setTypeface(MainActivity.bodyFont);
            // The label is the version string resource, then " 0.0.1 " with a space on each side,
            // then the version_beta resource, so the number itself comes from code and not from
            // resources.
            aboutVersionText.setText(getResources().getString(
                    R.string.version) + " 0.0.1 " +
                    getResources().getString(R.string.version_beta));
        }
        if (createdTv != null) {
            createdTv.setTypeface(MainActivity.bodyFont);
        }
        if (disclaimerTv != null) {
            disclaimerTv.setTypeface(MainActivity.bodyFont);
        }
        if (openSourceTv != null) {
            openSourceTv.setTypeface(MainActivity.bodyFont);
        }
        if (socialDividerTv != null) {
            socialDividerTv.setTypeface(MainActivity.headerFont);
        }
        if (aboutDividerTv != null) {
            aboutDividerTv.setTypeface(MainActivity.headerFont);
        }
        if (facebookTv != null) {
            facebookTv.setTypeface(MainActivity.bodyFont);
        }
        if (twitterTv != null) {
            twitterTv.setTypeface(MainActivity.bodyFont);
        }
        if (instagramTv != null) {
            instagramTv.setTypeface(MainActivity.bodyFont);
        }
        if (tumblrTv != null) {
            tumblrTv.setTypeface(MainActivity.bodyFont);
        }
        if (websiteButton != null) {
            websiteButton.setTypeface(MainActivity.headerFont);
        }
    }

    /**
     * DisclaimerDialog extends android.app.DialogFragment, so it must be shown through the
     * framework getFragmentManager and not the support one. The Bundle it receives carries no
     * entries, and "Readme" is the tag that identifies the fragment.
     */
    public void onDisclaimerClick(View view) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        Bundle bundle = new Bundle();

        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "Readme");
    }

    public void onFacebookClick(View view) {
        Intent intent;

        // getPackageInfo throws when no app with that package is installed, and the catch then
        // builds the web profile intent instead. Because the catch takes any Exception, any other
        // failure here also picks the web address.
        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/1000000000000000"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/exampledev"));
        }

        startActivity(intent);
    }

    public void onInstagramClick(View view) {
        Uri uri = Uri.parse("https://www.instagram.com/_u/exampledev");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Pinning the intent to the app's package makes startActivity throw
        // ActivityNotFoundException when that app is absent. The catch turns this into an unpinned
        // web intent that any browser can handle.
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/exampledev/"))
            );
        }
    }

    /**
     * Follows the same pattern as onDisclaimerClick, with the fragment tagged "OSL".
     */
    public void onOpenSourceLibsClick(View view) {
        OpenSourceDialog dialog = new OpenSourceDialog();
        Bundle bundle = new Bundle();

        dialog.setArguments(bundle);
        dialog.show(this.getFragmentManager(), "OSL");
    }

    public void onTumblrClick(View view) {
        openUrl("https://exampledev.tumblr.example/");
    }

    public void onTwitterClick(View view) {
        openUrl("https://twitter.com/exampledev");
    }

    public void onWebsiteButtonClick(View view) {
        openUrl("http://exampledev.example/");
    }

    /**
     * Shared by the three link handlers above. It parses the string into a Uri and lets the system
     * choose an activity that handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }
}
