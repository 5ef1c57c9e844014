/*
 * Shows one of seven illustrated lesson pages, chosen by the "page" string extra, in a white root
 * with Back and Next buttons above the content. onCreate maps the page name to an XML resource and
 * walks it with a pull parser. Each t, b and img element becomes body text, a heading or a
 * drawable image, appended to llMain by the three write helpers. The buttons restart this same
 * activity with the neighbouring page name and finish the current one, so the pages form a ring.
 * llMain must exist before parsing starts, because every helper adds to it.
 */
package com.valrelia.vyazanieuroki;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VasFirstPageActivity extends Activity {
	/**
	 * Column that the write helpers fill in document order; after parsing it is wrapped in a
	 * ScrollView.
	 */
	LinearLayout llMain;
	/**
	 * Page name from the launching intent, one of "page1" to "page7"; it drives the buttons, the
	 * XML choice and the page3 layout switch.
	 */
	String page;
	/**
	 * XML resource id chosen from page just before parsing.
	 */
	int resource;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		page = extras.getString("page");
		}
		LinearLayout llRoot = new LinearLayout(this);
		llRoot.setBackgroundColor(getResources().getColor(R.color.colorWhite));
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llRoot.setLayoutParams(rootParams);
		llRoot.setOrientation(LinearLayout.VERTICAL);
		llMain = new LinearLayout(this);
		llMain.setOrientation(LinearLayout.VERTICAL);
		llMain.setBackgroundColor(getResources().getColor(R.color.bg));
		llMain.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		RelativeLayout rll = new RelativeLayout(this);
		RelativeLayout.LayoutParams rllparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rll.setLayoutParams(rllparams);
		
		Button rbt1 = new Button(this);
		rbt1.setText("Back");
		rbt1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rbt1.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rbt1.setLayoutParams(params);
		rbt1.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
		rll.addView(rbt1);
		
		Button rbt2 = new Button(this);
		rbt2.setText("Next");
		rbt2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)rbt2.getLayoutParams();
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rbt2.setLayoutParams(params2);
		rbt2.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
		rll.addView(rbt2);
		
		// Back steps to the previous page and wraps around, so page4 goes to page3 and page1 goes
		// to page7.
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newpage  = new Intent (VasFirstPageActivity.this, VasFirstPageActivity.class);
				switch (page){
					case "page1":{
						newpage.putExtra("page", "page7");
						break;
					}
					case "page2":{
						newpage.putExtra("page", "page1");
						break;
					}
					case "page3":{
						newpage.putExtra("page", "page2");
						break;
					}
					case "page4":{
						newpage.putExtra("page", "page3");
						break;
					}
					case "page5":{
						newpage.putExtra("page", "page4");
						break;
					}
					case "page6":{
						newpage.putExtra("page", "page5");
						break;
					}
					case "page7":{
						newpage.putExtra("page", "page6");
						break;
					}
				}
				// Finishing after starting the new instance keeps a single page on the back stack
				// instead of adding one per click.
				startActivity(newpage);
				finish();
				
			}
		};
		// Next steps forward with the same wraparound, so page6 goes to page7 and page7 returns to
		// page1.
		View.OnClickListener nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newpage  = new Intent (VasFirstPageActivity.this, VasFirstPageActivity.class);
				switch (page){
					case "page1":{
						newpage.putExtra("page", "page2");
						break;
					}
					case "page2":{
						newpage.putExtra("page", "page3");
						break;
					}
					case "page3":{
						newpage.putExtra("page", "page4");
						break;
					}
					case "page4":{
						newpage.putExtra("page", "page5");
						break;
					}
					case "page5":{
						newpage.putExtra("page", "page6");
						break;
					}
					case "page6":{
						newpage.putExtra("page", "page7");
						break;
					}
					case "page7":{
						newpage.putExtra("page", "page1");
						break;
					}
				}
				startActivity(newpage);
				finish();
				
			}
		};
		
		rbt1.setOnClickListener(backListener);
		rbt2.setOnClickListener(nextListener);
		
		// The button bar is added first so it sits at the top of the vertical root, above the
		// content.
		llRoot.addView(rll);
		switch (page){
		
			case "page1":{
				resource = R.xml.expl1;
				break;
			}
			case "page2":{
				resource = R.xml.expl2;
				break;
			}
			case "page3":{
				resource = R.xml.expl3;
				break;
			}
			case "page4":{
				resource = R.xml.expl4;
				break;
			}
			case "page5":{
				resource = R.xml.expl5;
				break;
			}
			case "page6":{
				resource = R.xml.expl6;
				break;
			}
			case "page7":{
				resource = R.xml.expl7;
				break;
			}
		}
		
		XmlResourceParser parser = getResources().getXml(resource);
			// Each t, b or img start tag is followed by its text event. next() moves onto it so
			// getText returns the element's content, and the loop's own next() then moves past it;
			// other tags and events are only skipped.
			try{
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT){
					switch (parser.getEventType()) {
						case XmlPullParser.START_TAG:{
							String xml_name = parser.getName();
							if (xml_name.equals("t")){
								parser.next();
								write_text(parser.getText());
							}
							if (xml_name.equals("b")){
								parser.next();
								write_title(parser.getText());
							}
							if (xml_name.equals("img")){
								parser.next();
								// For img the element text is a drawable name, which write_img
								// resolves by name.
								write_img(parser.getText());
							}
						break;
						}
					}
					parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in finally releases the parser whether parsing ends normally or throws;
				// after an exception the page keeps whatever views were added before it.
				parser.close();
			}
			
		ScrollView sv = new ScrollView(this);
		sv.addView(llMain);
		
		LayoutInflater factory = LayoutInflater.from(this);
	    final View myView = factory.inflate(R.layout.vas_cat_main, null);
		
		// Page3 shows the inflated vas_cat_main layout in place of the scroll view, so the views
		// parsed into llMain are not attached for that page.
		if (page.equals("page3")){
			llRoot.addView(myView);
		} else {
			llRoot.addView(sv);
		}
		
		
		setContentView(llRoot);
	}
	
	/**
	 * Left-aligned body paragraph in color3 at the dimen1 size, set in pixels because getDimension
	 * already returns a pixel value.
	 */
	private void write_text(String text){
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setGravity(Gravity.LEFT);
		
		tv.setTextColor(getResources().getColor(R.color.color3));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen1));
		llMain.addView(tv);
	}
	
	/**
	 * Centered heading in light blue at the dimen2 size, also in pixels.
	 */
	private void write_title(String text){
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		
		tv.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen2));
		llMain.addView(tv);
	}
	
	/**
	 * Finds the drawable id by its name in this app's package and shows it at full width, with
	 * adjustViewBounds letting the height follow the image's aspect ratio.
	 */
	private void write_img(String link){
		ImageView im1 = new ImageView(this);
		im1.setImageResource(getResources().getIdentifier(link, "drawable", getPackageName()));
		im1.setAdjustViewBounds(true);
		im1.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		
		
		llMain.addView(im1);
	}
}
