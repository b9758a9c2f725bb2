/*
 * Defines the named colour choices offered in the palette, each pairing a display name from string
 * resources with a ColorFill built from colour resources. buildOptions makes a new list on every
 * call, so callers can change their own copy without affecting anyone else. The order is fixed:
 * two flat colours, a long block of gradients, a block of solids, four more gradients, and last
 * the custom sweep entry. getOptions returns that list as it is. getOptionsWithNone puts a "none"
 * entry in front, which moves every other entry down by one. A position stored from one list
 * therefore points at a different colour in the other.
 */
package com.evberio.editclock.shader;

import android.content.Context;
import android.content.res.Resources;

import com.evberio.editclock.R;

import java.util.ArrayList;

public class ColorOption {
    	
    	/**
    	 * The name is the resolved text at build time, so it follows the locale that was active
    	 * when the list was made.
    	 */
    	private String name;
    	private ColorFill color;
 
    	/**
    	 * Both values are stored as given, and nothing checks them for null.
    	 */
    	public ColorOption(String name, ColorFill color) {
    		this.name=name;
    		this.color=color;
    	}

    	/**
    	 * Strings and colours are looked up through the context's current Resources on each call,
    	 * so a language or configuration change shows up the next time a list is built. Positions
    	 * are fixed by the order of the add calls: the list holds 75 entries, White at index 0,
    	 * Black at 1, the first gradient block at 2 to 45, the solids at 46 to 69, the second
    	 * gradient block at 70 to 73 and the custom entry at 74. Inserting, removing or reordering
    	 * an entry changes the position of everything after it.
    	 */
    	public static ArrayList<ColorOption> buildOptions(Context context) {
    		ArrayList<ColorOption> list = new ArrayList<ColorOption>();
    		
    		Resources res = context.getResources();
    		
    		// Name, Start Color, End Color

    		// Flat color
    		list.add(new ColorOption(res.getString(R.string.White), new ColorFill(res.getColor(R.color.White))));
		// The two entries at the head of the list each use the one-argument ColorFill constructor,
		// so their type is TYPE_FLAT.
		list.add(new ColorOption(res.getString(R.string.Black), new ColorFill(res.getColor(R.color.Black))));

		// Add gradients
    		list.add(new ColorOption(res.getString(R.string.G_Rain), new ColorFill(res.getColor(R.color.G_RainS), res.getColor(R.color.G_RainE))));
    		list.add(new ColorOption(res.getString(R.string.G_Daring), new ColorFill(res.getColor(R.color.G_DaringS), res.getColor(R.color.G_DaringE))));
    		list.add(new ColorOption(res.getString(R.string.G_Flame), new ColorFill(res.getColor(R.color.G_FlameS), res.getColor(R.color.G_FlameE))));
    		list.add(new ColorOption(res.getString(R.string.G_Charcoal), new ColorFill(res.getColor(R.color.G_CharcoalS), res.getColor(R.color.G_CharcoalE))));
    		list.add(new ColorOption(res.getString(R.string.G_Caramel), new ColorFill(res.getColor(R.color.G_CaramelS), res.getColor(R.color.G_CaramelE))));
    		list.add(new ColorOption(res.getString(R.string.G_Binge), new ColorFill(res.getColor(R.color.G_BingeS), res.getColor(R.color.G_BingeE))));
    		list.add(new ColorOption(res.getString(R.string.G_Flame2), new ColorFill(res.getColor(R.color.G_Flame2S), res.getColor(R.color.G_Flame2E))));
    		list.add(new ColorOption(res.getString(R.string.G_Cruise), new ColorFill(res.getColor(R.color.G_CruiseS), res.getColor(R.color.G_CruiseE))));
    		list.add(new ColorOption(res.getString(R.string.G_Miami), new ColorFill(res.getColor(R.color.G_MiamiS), res.getColor(R.color.G_MiamiE))));
    		list.add(new ColorOption(res.getString(R.string.G_Aqua), new ColorFill(res.getColor(R.color.G_AquaS), res.getColor(R.color.G_AquaE))));
    		list.add(new ColorOption(res.getString(R.string.G_VividSky), new ColorFill(res.getColor(R.color.G_VividSkyS), res.getColor(R.color.G_VividSkyE))));
    		list.add(new ColorOption(res.getString(R.string.G_Capri), new ColorFill(res.getColor(R.color.G_CapriS), res.getColor(R.color.G_CapriE))));
    		list.add(new ColorOption(res.getString(R.string.G_Sunset), new ColorFill(res.getColor(R.color.G_SunsetS), res.getColor(R.color.G_SunsetE))));
    		list.add(new ColorOption(res.getString(R.string.G_Mary), new ColorFill(res.getColor(R.color.G_MaryS), res.getColor(R.color.G_MaryE))));
    		list.add(new ColorOption(res.getString(R.string.G_Jazzy), new ColorFill(res.getColor(R.color.G_JazzyS), res.getColor(R.color.G_JazzyE))));
    		list.add(new ColorOption(res.getString(R.string.G_Fruit), new ColorFill(res.getColor(R.color.G_FruitS), res.getColor(R.color.G_FruitE))));
    		list.add(new ColorOption(res.getString(R.string.G_Copper), new ColorFill(res.getColor(R.color.G_CopperS), res.getColor(R.color.G_CopperE))));
    		list.add(new ColorOption(res.getString(R.string.G_Barbie), new ColorFill(res.getColor(R.color.G_BarbieS), res.getColor(R.color.G_BarbieE))));
    		list.add(new ColorOption(res.getString(R.string.G_Arthur), new ColorFill(res.getColor(R.color.G_ArthurS), res.getColor(R.color.G_ArthurE))));
    		list.add(new ColorOption(res.getString(R.string.G_Bliss), new ColorFill(res.getColor(R.color.G_BlissS), res.getColor(R.color.G_BlissE))));
    		list.add(new ColorOption(res.getString(R.string.G_Naive), new ColorFill(res.getColor(R.color.G_NaiveS), res.getColor(R.color.G_NaiveE))));
    		list.add(new ColorOption(res.getString(R.string.G_Peach), new ColorFill(res.getColor(R.color.G_PeachS), res.getColor(R.color.G_PeachE))));
    		list.add(new ColorOption(res.getString(R.string.G_Mild), new ColorFill(res.getColor(R.color.G_MildS), res.getColor(R.color.G_MildE))));
    		list.add(new ColorOption(res.getString(R.string.G_Focus), new ColorFill(res.getColor(R.color.G_FocusS), res.getColor(R.color.G_FocusE))));
    		list.add(new ColorOption(res.getString(R.string.G_Notes), new ColorFill(res.getColor(R.color.G_NotesS), res.getColor(R.color.G_NotesE))));
    		list.add(new ColorOption(res.getString(R.string.G_Stripes), new ColorFill(res.getColor(R.color.G_StripesS), res.getColor(R.color.G_StripesE))));
    		list.add(new ColorOption(res.getString(R.string.G_Horizon), new ColorFill(res.getColor(R.color.G_HorizonS), res.getColor(R.color.G_HorizonE))));
    		list.add(new ColorOption(res.getString(R.string.G_Notes2), new ColorFill(res.getColor(R.color.G_Notes2S), res.getColor(R.color.G_Notes2E))));
    		list.add(new ColorOption(res.getString(R.string.G_Stripes2), new ColorFill(res.getColor(R.color.G_Stripes2S), res.getColor(R.color.G_Stripes2E))));
    		list.add(new ColorOption(res.getString(R.string.G_Art), new ColorFill(res.getColor(R.color.G_ArtS), res.getColor(R.color.G_ArtE))));
    		list.add(new ColorOption(res.getString(R.string.G_Pie), new ColorFill(res.getColor(R.color.G_PieS), res.getColor(R.color.G_PieE))));
    		list.add(new ColorOption(res.getString(R.string.G_Skies), new ColorFill(res.getColor(R.color.G_SkiesS), res.getColor(R.color.G_SkiesE))));
    		list.add(new ColorOption(res.getString(R.string.G_Helium), new ColorFill(res.getColor(R.color.G_HeliumS), res.getColor(R.color.G_HeliumE))));
    		list.add(new ColorOption(res.getString(R.string.G_Ocean), new ColorFill(res.getColor(R.color.G_OceanS), res.getColor(R.color.G_OceanE))));
    		list.add(new ColorOption(res.getString(R.string.G_Spring), new ColorFill(res.getColor(R.color.G_SpringS), res.getColor(R.color.G_SpringE))));
    		list.add(new ColorOption(res.getString(R.string.G_Gum), new ColorFill(res.getColor(R.color.G_GumS), res.getColor(R.color.G_GumE))));
    		list.add(new ColorOption(res.getString(R.string.G_Earthling), new ColorFill(res.getColor(R.color.G_EarthlingS), res.getColor(R.color.G_EarthlingE))));
    		list.add(new ColorOption(res.getString(R.string.G_Lucid), new ColorFill(res.getColor(R.color.G_LucidS), res.getColor(R.color.G_LucidE))));
    		list.add(new ColorOption(res.getString(R.string.G_Guppie), new ColorFill(res.getColor(R.color.G_GuppieS), res.getColor(R.color.G_GuppieE))));
    		list.add(new ColorOption(res.getString(R.string.G_Mojito), new ColorFill(res.getColor(R.color.G_MojitoS), res.getColor(R.color.G_MojitoE))));
    		list.add(new ColorOption(res.getString(R.string.G_Vice), new ColorFill(res.getColor(R.color.G_ViceS), res.getColor(R.color.G_ViceE))));
    		list.add(new ColorOption(res.getString(R.string.G_Moss), new ColorFill(res.getColor(R.color.G_MossS), res.getColor(R.color.G_MossE))));
    		list.add(new ColorOption(res.getString(R.string.G_Fence), new ColorFill(res.getColor(R.color.G_FenceS), res.getColor(R.color.G_FenceE))));
    		list.add(new ColorOption(res.getString(R.string.G_Laser), new ColorFill(res.getColor(R.color.G_LaserS), res.getColor(R.color.G_LaserE))));
    		
    		// Add Solids
    		list.add(new ColorOption(res.getString(R.string.S_Canary), new ColorFill(res.getColor(R.color.S_Canary))));
    		list.add(new ColorOption(res.getString(R.string.S_Parrot), new ColorFill(res.getColor(R.color.S_Parrot))));
    		list.add(new ColorOption(res.getString(R.string.S_Lime), new ColorFill(res.getColor(R.color.S_Lime))));
    		list.add(new ColorOption(res.getString(R.string.S_Emerald), new ColorFill(res.getColor(R.color.S_Emerald))));
    		list.add(new ColorOption(res.getString(R.string.S_Marine), new ColorFill(res.getColor(R.color.S_Marine))));
    		list.add(new ColorOption(res.getString(R.string.S_Aero), new ColorFill(res.getColor(R.color.S_Aero))));
    		list.add(new ColorOption(res.getString(R.string.S_Lagoon), new ColorFill(res.getColor(R.color.S_Lagoon))));
    		list.add(new ColorOption(res.getString(R.string.S_Azure), new ColorFill(res.getColor(R.color.S_Azure))));
    		list.add(new ColorOption(res.getString(R.string.S_Bonnet), new ColorFill(res.getColor(R.color.S_Bonnet))));
    		list.add(new ColorOption(res.getString(R.string.S_Denim), new ColorFill(res.getColor(R.color.S_Denim))));
    		list.add(new ColorOption(res.getString(R.string.S_Duke), new ColorFill(res.getColor(R.color.S_Duke))));
    		list.add(new ColorOption(res.getString(R.string.S_Berry), new ColorFill(res.getColor(R.color.S_Berry))));
    		list.add(new ColorOption(res.getString(R.string.S_Cosmic), new ColorFill(res.getColor(R.color.S_Cosmic))));
    		list.add(new ColorOption(res.getString(R.string.S_Byzantium), new ColorFill(res.getColor(R.color.S_Byzantium))));
    		list.add(new ColorOption(res.getString(R.string.S_Toggle), new ColorFill(res.getColor(R.color.S_Toggle))));
    		list.add(new ColorOption(res.getString(R.string.S_Fiery), new ColorFill(res.getColor(R.color.S_Fiery))));
    		list.add(new ColorOption(res.getString(R.string.S_Folly), new ColorFill(res.getColor(R.color.S_Folly))));
    		list.add(new ColorOption(res.getString(R.string.S_Barn), new ColorFill(res.getColor(R.color.S_Barn))));
    		list.add(new ColorOption(res.getString(R.string.S_Candy), new ColorFill(res.getColor(R.color.S_Candy))));
    		list.add(new ColorOption(res.getString(R.string.S_Amaranth), new ColorFill(res.getColor(R.color.S_Amaranth))));
    		list.add(new ColorOption(res.getString(R.string.S_Cinnabar), new ColorFill(res.getColor(R.color.S_Cinnabar))));
    		list.add(new ColorOption(res.getString(R.string.S_Coral), new ColorFill(res.getColor(R.color.S_Coral))));
    		list.add(new ColorOption(res.getString(R.string.S_Tawny), new ColorFill(res.getColor(R.color.S_Tawny))));
    		list.add(new ColorOption(res.getString(R.string.S_Amber), new ColorFill(res.getColor(R.color.S_Amber))));
    		
    		// Add more gradients
    		list.add(new ColorOption(res.getString(R.string.G_Cream), new ColorFill(res.getColor(R.color.G_CreamS), res.getColor(R.color.G_CreamE))));
    		list.add(new ColorOption(res.getString(R.string.G_Chalk), new ColorFill(res.getColor(R.color.G_ChalkS), res.getColor(R.color.G_ChalkE))));
    		list.add(new ColorOption(res.getString(R.string.G_Invisible), new ColorFill(res.getColor(R.color.G_InvisibleS), res.getColor(R.color.G_InvisibleE))));
    		list.add(new ColorOption(res.getString(R.string.G_Waves), new ColorFill(res.getColor(R.color.G_WavesS), res.getColor(R.color.G_WavesE))));
    		
    		// Add custom
    		list.add(new ColorOption(res.getString(R.string.Custom), new ColorFill()));
    		
    		return list;
    	}
    	
    	/**
    	 * Returns a fresh list from buildOptions, with no "none" entry, so indices match the
    	 * layout described there.
    	 */
    	public static ArrayList<ColorOption> getOptions(Context context) {
    		return buildOptions(context);
    	}
    	
    	/**
    	 * Builds a fresh list and puts "none" at index 0 with a flat fill from the None colour
    	 * resource. Every built-in entry moves up by one: White is at 1 instead of 0, and the
    	 * custom entry is at 75 instead of 74.
    	 */
    	public static ArrayList<ColorOption> getOptionsWithNone(Context context) {
    		ArrayList<ColorOption> list = buildOptions(context);
    		Resources res = context.getResources();
    		list.add(0, new ColorOption(res.getString(R.string.none), new ColorFill(res.getColor(R.color.None))));
    		
	    	return list;
    	}
    	
    	/**
    	 * The label shown under the swatch.
    	 */
    	public String getName() {
    		return name;
    	}
    	
    	/**
    	 * The fill drawn as the swatch, and read to learn whether the choice is flat, gradient or
    	 * sweep.
    	 */
    	public ColorFill getColor() {
    		return color;
    	}    	
}
