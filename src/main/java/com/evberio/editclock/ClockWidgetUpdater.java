/*
 * Builds the home-screen clock widget's whole view in one pass of update(), reading the current
 * settings on each call. It picks a left, right or centre layout, spells the hour and minute out
 * as words, formats the date and applies the chosen letter case. Each piece of text is drawn to a
 * bitmap by its own named TextStyle and placed in an image view, and optional prefix and suffix
 * views are hidden when they have no text. Finally it attaches a tap action that opens
 * MainActivity and pushes the views to every instance of the ClockWidget provider. Nothing is
 * cached between calls, so each update sees the latest settings and time.
 */
package com.evberio.editclock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.evberio.editclock.settings.ClockPreferences;
import com.evberio.editclock.settings.TextStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ClockWidgetUpdater {
	/**
	 * Kept from construction and used for every preference, resource and widget call in update().
	 */
	Context context;
	
	public ClockWidgetUpdater(Context context) {
		this.context=context;
	}
	
	/**
	 * Builds a new RemoteViews from scratch on each call, so no state from an earlier update
	 * carries over; the time is read separately for the hour, the AM/PM marker and the minutes.
	 */
	public void update() {
		// The settings are read from the store named "metaProperties1"; the layout, date pattern,
		// 12/24-hour mode, AM/PM flag, text case and date position all come from it.
		ClockPreferences clock = new ClockPreferences(context, "metaProperties1");  
				
				RemoteViews remoteViews;
				
				// -1 aligns the widget left, 1 aligns it right, anything else centers it
				int widgetLayoutType = clock.getSelectedLayout();
				if(widgetLayoutType == -1) {
					remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_clock_left);
				} else if(widgetLayoutType == 1) {
					remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_clock_right);
				} else {
					remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_clock_center);
				}
				
				// The pattern comes from the settings and is applied with the device's default
				// locale, so month and day names follow the phone's language.
				SimpleDateFormat dateFormat = new SimpleDateFormat(clock.getDateFormatter(), Locale.getDefault());
				String dateStr = dateFormat.format(System.currentTimeMillis());
				
				// ----------------------------------------------------------
				// --------------------- TIME ---------------------------
				String hours = "";
				String minutes = "";
				
				String amPm = "";
				
				// "HH" gives 00 to 23, which is parsed to an int before being spelled out, so "07"
				// becomes 7 and is passed to NumberWords as 7.
				if(clock.isFormat24Hours()) {
					
					hours = DateFormat.format("HH", Calendar.getInstance()).toString();
					
							int num = Integer.parseInt(hours);
							hours = NumberWords.toWords(num);
							
				} else {
					
					// "hh" gives 01 to 12, so 13:05 reads as hour 1 here.
					hours = DateFormat.format("hh", Calendar.getInstance()).toString();
					
							int num = Integer.parseInt(hours);
							hours = NumberWords.toWords(num);
							
					if(clock.isShowAmPm()) {
						// The marker text comes from the default locale, and it is only fetched in
						// 12-hour mode with AM/PM turned on.
						amPm = DateFormat.format("a", Calendar.getInstance()).toString();
					}
				}
				
				
				// The minutes are read from a fresh Calendar, separate from the one used for the
				// hour.
				minutes = DateFormat.format("mm", Calendar.getInstance()).toString();
				
						int num = Integer.parseInt(minutes);
						// On the full hour the minutes are replaced by a fixed word: at 14:00 in
						// 24-hour mode the row reads the hour words and "Hundred", and at 2:00 PM
						// in 12-hour mode it reads "O' Clock" with no AM/PM marker.
						if(num == 0 || num == 60) {
							if(clock.isFormat24Hours()) {
								minutes = "Hundred";
							} else {
								minutes = "O' Clock";
							}
						} else {
							// For any other minute the number is spelled out, and in 12-hour mode
							// the marker is appended, so 3:25 PM gives the words for 25 followed
							// by " PM".
							String words = NumberWords.toWords(num);
							if(clock.isFormat24Hours()) {
								minutes = words;
							} else {
								// With AM/PM off, amPm is empty and this leaves a trailing
								// space, which the trim below removes.
								minutes = words + " " + amPm;
							}
						}
				
				// ----------------------------------------------------------
				
				dateStr = dateStr.trim();
				// Trimming comes before the case change, and the case change covers only the date,
				// hour and minute strings, not the prefix and suffix texts.
				hours = hours.trim();
				minutes = minutes.trim();
				
				// 0 = lower case, 2 = upper case, anything else leaves the text as is
				if(clock.getTextCaps() == 0) {
					dateStr = dateStr.toLowerCase();
					hours = hours.toLowerCase();
					minutes = minutes.toLowerCase();
				} else if(clock.getTextCaps() == 2) {
					dateStr = dateStr.toUpperCase();
					hours = hours.toUpperCase();
					minutes = minutes.toUpperCase();
				} 
        
		        // ------------ TextStyle elements -------------------------------------------
					    TextStyle topS  = new TextStyle(context, "StringTop");
		        // ---------------------------------------------------------------------
		        
		        TextStyle preHoursS  = new TextStyle(context, "StringHoursPrefix");
				    TextStyle hoursS  = new TextStyle(context, "StringHours");
				    TextStyle postHoursS  = new TextStyle(context, "StringHoursPostfix");
				    
				    TextStyle afterHoursS  = new TextStyle(context, "StringAfterHours");
				    
				    TextStyle preMinutesS  = new TextStyle(context, "StringMinutesPrefix");
				    TextStyle minutesS  = new TextStyle(context, "StringMinutes");
				    TextStyle postMinutesS  = new TextStyle(context, "StringMinutesPostfix");
				    
				    TextStyle afterMinutesS  = new TextStyle(context, "StringAfterMinutes");
				    
				    TextStyle preDateS  = new TextStyle(context, "StringDatePrefix");
				    TextStyle dateS  = new TextStyle(context, "StringDate");
				    TextStyle postDateS  = new TextStyle(context, "StringDatePostfix");
				    
				    TextStyle afterDateS  = new TextStyle(context, "StringAfterDate");
				    
				    // The top element and, further down, the after-date element are always
				    // rendered and never hidden, whatever their text.
				    remoteViews.setImageViewBitmap(R.id.wTopImageView, topS.renderCurrent());
				    
				    // The optional slots follow one rule: when the style's text is null or empty
				    // the view is set to GONE so it takes no space, and otherwise it is shown and
				    // drawn from the style's own text.
				    if(afterHoursS.getText()!=null && !afterHoursS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wAfterHoursImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wAfterHoursImageView, afterHoursS.renderCurrent());
				    } else {
				    	remoteViews.setViewVisibility(R.id.wAfterHoursImageView, View.GONE);
				    }
				    
				    if(afterMinutesS.getText()!=null && !afterMinutesS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wAfterMinutesImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wAfterMinutesImageView, afterMinutesS.renderCurrent());
				    } else {
				    	remoteViews.setViewVisibility(R.id.wAfterMinutesImageView, View.GONE);
				    }
				    
				    remoteViews.setImageViewBitmap(R.id.wAfterDateImageView, afterDateS.renderCurrent());
				    
				    if(preHoursS.getText()!=null && !preHoursS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPreHoursImageView, View.VISIBLE);
						    // Prefixes get a trailing space and suffixes a leading space, so "It
						    // is" before the hour renders as "It is " and sits apart from the hour
						    // bitmap.
						    remoteViews.setImageViewBitmap(R.id.wPreHoursImageView, preHoursS.renderText(preHoursS.getText() + " "));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPreHoursImageView, View.GONE);
				    }
				    
				    // position 0 puts the date in the first row, followed by hours and minutes
				    if(clock.getDatePosition() == 0) {
					    // With position 0 the strings move down one slot but the styles stay with
					    // the views, so the date is drawn in the hour style, the hours in the
					    // minutes style and the minutes in the date style.
					    remoteViews.setImageViewBitmap(R.id.wHourImageView, hoursS.renderText(dateStr));
					    remoteViews.setImageViewBitmap(R.id.wMinutesImageView, minutesS.renderText(hours));
					    remoteViews.setImageViewBitmap(R.id.wDateImageView, dateS.renderText(minutes));
				    } else {
					    remoteViews.setImageViewBitmap(R.id.wHourImageView, hoursS.renderText(hours));
					    remoteViews.setImageViewBitmap(R.id.wMinutesImageView, minutesS.renderText(minutes));
					    remoteViews.setImageViewBitmap(R.id.wDateImageView, dateS.renderText(dateStr));
				    }
				    
				    if(postHoursS.getText()!=null && !postHoursS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPostHoursImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wPostHoursImageView, postHoursS.renderText(" " + postHoursS.getText()));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPostHoursImageView, View.GONE);
				    }
				    
				    
				    if(preMinutesS.getText()!=null && !preMinutesS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPreMinutesImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wPreMinutesImageView, preMinutesS.renderText(preMinutesS.getText() + " "));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPreMinutesImageView, View.GONE);
				    }
				    
				    if(postMinutesS.getText()!=null && !postMinutesS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPostMinutesImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wPostMinutesImageView, postMinutesS.renderText(" " + postMinutesS.getText()));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPostMinutesImageView, View.GONE);
				    }
				    
				    if(preDateS.getText()!=null && !preDateS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPreDateImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wPreDateImageView, preDateS.renderText(preDateS.getText() + " "));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPreDateImageView, View.GONE);
				    }
				    
				    if(postDateS.getText()!=null && !postDateS.getText().isEmpty()) {
				    	remoteViews.setViewVisibility(R.id.wPostDateImageView, View.VISIBLE);
						    remoteViews.setImageViewBitmap(R.id.wPostDateImageView, postDateS.renderText(" " + postDateS.getText()));
				    } else {
				    	remoteViews.setViewVisibility(R.id.wPostDateImageView, View.GONE);
				    }
				    
				    // ------------ END OF TextStyle elements -------------------------------------------
		        
	      Intent launchIntent = new Intent(context, MainActivity.class);
	      launchIntent.putExtra("com.evberio.editclock.MainActivity.fireSwitchBoolean", true);
	      
		        // The tap target is the widget's main frame, so a tap anywhere on the widget opens
		        // the app.
		        final PendingIntent launchApp = PendingIntent.getActivity(context, 0, launchIntent, 0);
		        remoteViews.setOnClickPendingIntent(R.id.frame_layout_main, launchApp);
		        
		        // Updating by ComponentName applies the same views to every placed instance of the
		        // ClockWidget provider.
		        ComponentName widget = new ComponentName(context, ClockWidget.class);
		        AppWidgetManager manager = AppWidgetManager.getInstance(context);
		        manager.updateAppWidget(widget, remoteViews);
	}
}
