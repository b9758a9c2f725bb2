/*
 * Holds the app's fixed catalogue of fonts and loads them from assets. getAllFonts builds a new
 * list on every call, and list order defines the index of each font. indexOfFont looks up a font
 * by its file name within that order, so the index it returns is valid in any list getAllFonts
 * returns. loadTypeface turns a stored file name into a Typeface.
 */
package com.evberio.editclock.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

public class FontRegistry {

    /**
     * Linear search by exact file name, returning the first match or -1. Matching is
     * case-sensitive and includes the extension: "aguafina_script.ttf" gives 0, while
     * "aguafina_script" or "Aguafina_Script.ttf" gives -1. A null fontname throws
     * NullPointerException at the equals call.
     */
    public static int indexOfFont( String fontname ) {
        int i;
        int index = -1;

        // Rebuilds the whole catalogue on each call, so every lookup allocates the full list
        // before scanning it.
        ArrayList<FontItem> fonts = getAllFonts();

        for( i = 0; i < fonts.size(); i++ ) {
            if( fontname.equals( fonts.get(i).getFileName()) ) {
                index = i;
                // Stops at the first match; if a file name appeared twice, the later entry could
                // never be found by name.
                break;
            }
        }

        return index;
    }

    // load a font-typeface from an asset
    public static Typeface loadTypeface( Context context, String fontFileName ) {
        return Typeface.createFromAsset(
                context.getAssets(),
                fontFileName);
    }

    /**
     * Returns a new list each call, so callers may change their copy without affecting others. The
     * position of each entry is its index for indexOfFont and for the adapter's selected position,
     * so inserting, removing or reordering entries shifts the index of every later font. Any index
     * saved elsewhere would then point at a different font.
     */
    public static ArrayList<FontItem> getAllFonts() {
        ArrayList<FontItem> fonts;
        fonts = new ArrayList<>();

            // Index 0, and the value indexOfFont returns for "aguafina_script.ttf". Each file name
            // must exist under assets, since loadTypeface loads it by this exact string.
            fonts.add( new FontItem("aguafina_script.ttf", "Aguafina Script") );
            fonts.add( new FontItem("alex_brush.ttf", "Alex Brush") );
            fonts.add( new FontItem("allerta_stencil.ttf", "Allerta Stencil") );
            fonts.add( new FontItem("amatic_sc_bold.ttf", "Amatic Sc Bold") );
            fonts.add( new FontItem("amatic_sc_regular.ttf", "Amatic Sc Regular") );
            fonts.add( new FontItem("annie_use_your_telescope.ttf", "Annie Use Your Telescope") );
            fonts.add( new FontItem("architects_daughter.ttf", "Architects Daughter") );
            fonts.add( new FontItem("bad_script.ttf", "Bad Script") );
            fonts.add( new FontItem("baloo_thambi.ttf", "Baloo Thambi") );
            fonts.add( new FontItem("berkshire_swash.ttf", "Berkshire Swash") );
            fonts.add( new FontItem("bilbo.ttf", "Bilbo") );
            fonts.add( new FontItem("black_ops_one.ttf", "Black Ops One") );
            fonts.add( new FontItem("bubblegum_sans.ttf", "Bubblegum Sans") );
            fonts.add( new FontItem("bubbler_one.ttf", "Bubbler One") );
            fonts.add( new FontItem("bungee.ttf", "Bungee") );
            fonts.add( new FontItem("bungee_inline.ttf", "Bungee Inline") );
            fonts.add( new FontItem("bungee_shade.ttf", "Bungee Shade") );
            fonts.add( new FontItem("cabin_sketch_bold.ttf", "Cabin Sketch Bold") );
            fonts.add( new FontItem("cabin_sketch_regular.ttf", "Cabin Sketch Regular") );
            fonts.add( new FontItem("caesar_dressing_regular.ttf", "Caesar Dressing Regular") );
            fonts.add( new FontItem("calligraffitti.ttf", "Calligraffitti") );
            fonts.add( new FontItem("capriola.ttf", "Capriola") );
            fonts.add( new FontItem("caveat.ttf", "Caveat") );
            fonts.add( new FontItem("ceviche_one.ttf", "Ceviche One") );
            fonts.add( new FontItem("chewy.ttf", "Chewy") );
            // The "cinzel", "cinzel_black" and "cinzel_regular" entries are separate files, and
            // each gets its own index even though the labels overlap.
            fonts.add( new FontItem("cinzel.ttf", "Cinzel") );
            fonts.add( new FontItem("cinzel_black.ttf", "Cinzel Black") );
            fonts.add( new FontItem("cinzel_regular.ttf", "Cinzel Regular") );
            fonts.add( new FontItem("clicker_script.ttf", "Clicker Script") );
            fonts.add( new FontItem("codystar.ttf", "Codystar") );
            fonts.add( new FontItem("comfortaa.ttf", "Comfortaa") );
            fonts.add( new FontItem("coming_soon.ttf", "Coming Soon") );
            fonts.add( new FontItem("covered_by_your_grace.ttf", "Covered By Your Grace") );
            fonts.add( new FontItem("creepster.ttf", "Creepster") );
            fonts.add( new FontItem("damion.ttf", "Damion") );
            fonts.add( new FontItem("delius.ttf", "Delius") );
            fonts.add( new FontItem("delius_swash_caps.ttf", "Delius Swash Caps") );
            fonts.add( new FontItem("eb_garamond.ttf", "Eb Garamond") );
            fonts.add( new FontItem("emblema_one.ttf", "Emblema One") );
            fonts.add( new FontItem("engagement.ttf", "Engagement") );
            fonts.add( new FontItem("exo_regular.ttf", "Exo Regular") );
            fonts.add( new FontItem("exo_thin.ttf", "Exo Thin") );
            fonts.add( new FontItem("fascinate.ttf", "Fascinate") );
            fonts.add( new FontItem("fascinate_inline.ttf", "Fascinate Inline") );
            fonts.add( new FontItem("finger_paint.ttf", "Finger Paint") );
            fonts.add( new FontItem("fondamento.ttf", "Fondamento") );
            fonts.add( new FontItem("freckle_face.ttf", "Freckle Face") );
            fonts.add( new FontItem("fredericka_the_great.ttf", "Fredericka The Great") );
            fonts.add( new FontItem("give_you_glory.ttf", "Give You Glory") );
            fonts.add( new FontItem("gloria_hallelujah.ttf", "Gloria Hallelujah") );
            fonts.add( new FontItem("gochi_hand.ttf", "Gochi Hand") );
            fonts.add( new FontItem("graduate.ttf", "Graduate") );
            fonts.add( new FontItem("grand_hotel.ttf", "Grand Hotel") );
            fonts.add( new FontItem("great_vibes.ttf", "Great Vibes") );
            fonts.add( new FontItem("griffy.ttf", "Griffy") );
            fonts.add( new FontItem("handlee.ttf", "Handlee") );
            fonts.add( new FontItem("happy_monkey.ttf", "Happy Monkey") );
            fonts.add( new FontItem("homemade_apple.ttf", "Homemade Apple") );
            fonts.add( new FontItem("homenaje.ttf", "Homenaje") );
            // Labels are shown to the user as written here; they are not derived from the file
            // names.
            fonts.add( new FontItem("im_fell_english_sc.ttf", "Im Fell English Sc") );
            fonts.add( new FontItem("indie_flower.ttf", "Indie Flower") );
            fonts.add( new FontItem("italiana.ttf", "Italiana") );
            fonts.add( new FontItem("jolly_lodger.ttf", "Jolly Lodger") );
            fonts.add( new FontItem("josefin_sans.ttf", "Josefin Sans") );
            fonts.add( new FontItem("julius_sans_one.ttf", "Julius Sans One") );
            fonts.add( new FontItem("just_another_hand.ttf", "Just Another Hand") );
            fonts.add( new FontItem("just_me_again_down_here.ttf", "Just Me Again Down Here") );
            fonts.add( new FontItem("kaushan_script.ttf", "Kaushan Script") );
            fonts.add( new FontItem("kelly_slab.ttf", "Kelly Slab") );
            fonts.add( new FontItem("knewave.ttf", "Knewave") );
            fonts.add( new FontItem("kristi.ttf", "Kristi") );
            fonts.add( new FontItem("la_belle_aurore.ttf", "La Belle Aurore") );
            fonts.add( new FontItem("libre_baskerville.ttf", "Libre Baskerville") );
            fonts.add( new FontItem("life_savers_bold.ttf", "Life Savers Bold") );
            fonts.add( new FontItem("lilita_one_regular.ttf", "Lilita One Regular") );
            fonts.add( new FontItem("lily_script_one.ttf", "Lily Script One") );
            fonts.add( new FontItem("limelight.ttf", "Limelight") );
            // Entries are kept in file-name order, so a new font placed in order moves the index
            // of every font after it.
            fonts.add( new FontItem("lobster.ttf", "Lobster") );
            fonts.add( new FontItem("londrina_outline.ttf", "Londrina Outline") );
            fonts.add( new FontItem("londrina_shadow.ttf", "Londrina Shadow") );
            fonts.add( new FontItem("londrina_sketch.ttf", "Londrina Sketch") );
            fonts.add( new FontItem("loved_by_the_king.ttf", "Loved By The King") );
            fonts.add( new FontItem("macondo.ttf", "Macondo") );
            fonts.add( new FontItem("marcellus_sc.ttf", "Marcellus Sc") );
            fonts.add( new FontItem("marck_script.ttf", "Marck Script") );
            fonts.add( new FontItem("megrim.ttf", "Megrim") );
            fonts.add( new FontItem("merienda_bold.ttf", "Merienda Bold") );
            fonts.add( new FontItem("merienda_one.ttf", "Merienda One") );
            fonts.add( new FontItem("merienda_regular.ttf", "Merienda Regular") );
            fonts.add( new FontItem("modak.ttf", "Modak") );
            fonts.add( new FontItem("monoton.ttf", "Monoton") );
            fonts.add( new FontItem("montez.ttf", "Montez") );
            fonts.add( new FontItem("mrs_sheppards.ttf", "Mrs Sheppards") );
            fonts.add( new FontItem("mr_dafoe.ttf", "Mr Dafoe") );
            fonts.add( new FontItem("neucha.ttf", "Neucha") );
            fonts.add( new FontItem("niconne.ttf", "Niconne") );
            fonts.add( new FontItem("nothing_you_could_do.ttf", "Nothing You Could Do") );
            fonts.add( new FontItem("nova_square.ttf", "Nova Square") );
            fonts.add( new FontItem("oregano.ttf", "Oregano") );
            fonts.add( new FontItem("overlock_black.ttf", "Overlock Black") );
            fonts.add( new FontItem("overlock_regular.ttf", "Overlock Regular") );
            fonts.add( new FontItem("over_the_rainbow.ttf", "Over The Rainbow") );
            fonts.add( new FontItem("pacifico.ttf", "Pacifico") );
            fonts.add( new FontItem("parisienne.ttf", "Parisienne") );
            fonts.add( new FontItem("patrick_hand.ttf", "Patrick Hand") );
            fonts.add( new FontItem("patrick_hand_sc.ttf", "Patrick Hand Sc") );
            fonts.add( new FontItem("permanent_marker.ttf", "Permanent Marker") );
            fonts.add( new FontItem("philosopher_italic.ttf", "Philosopher Italic") );
            fonts.add( new FontItem("philosopher_regular.ttf", "Philosopher Regular") );
            fonts.add( new FontItem("piedra.ttf", "Piedra") );
            fonts.add( new FontItem("pinyon_script.ttf", "Pinyon Script") );
            fonts.add( new FontItem("playfair_display_sc.ttf", "Playfair Display Sc") );
            fonts.add( new FontItem("poiret_one.ttf", "Poiret One") );
            fonts.add( new FontItem("pompiere.ttf", "Pompiere") );
            fonts.add( new FontItem("prata.ttf", "Prata") );
            fonts.add( new FontItem("quicksand_bold.ttf", "Quicksand Bold") );
            fonts.add( new FontItem("quicksand_light.ttf", "Quicksand Light") );
            fonts.add( new FontItem("quicksand_regular.ttf", "Quicksand Regular") );
            fonts.add( new FontItem("qwigley.ttf", "Qwigley") );
            fonts.add( new FontItem("rajdhani_bold.ttf", "Rajdhani Bold") );
            fonts.add( new FontItem("rajdhani_light.ttf", "Rajdhani Light") );
            fonts.add( new FontItem("rajdhani_medium.ttf", "Rajdhani Medium") );
            fonts.add( new FontItem("rajdhani_regular.ttf", "Rajdhani Regular") );
            fonts.add( new FontItem("rajdhani_semibold.ttf", "Rajdhani Semibold") );
            fonts.add( new FontItem("raleway_regular.ttf", "Raleway Regular") );
            fonts.add( new FontItem("raleway_thin.ttf", "Raleway Thin") );
            fonts.add( new FontItem("reenie_beanie.ttf", "Reenie Beanie") );
            fonts.add( new FontItem("ribeye_marrow.ttf", "Ribeye Marrow") );
            // Weights of one family, such as the Roboto and Rajdhani entries, are listed as
            // separate fonts with separate asset files.
            fonts.add( new FontItem("roboto_black.ttf", "Roboto Black") );
            fonts.add( new FontItem("roboto_regular.ttf", "Roboto Regular") );
            fonts.add( new FontItem("roboto_thin.ttf", "Roboto Thin") );
            fonts.add( new FontItem("rochester.ttf", "Rochester") );
            fonts.add( new FontItem("rock_salt.ttf", "Rock Salt") );
            fonts.add( new FontItem("ruthie.ttf", "Ruthie") );
            fonts.add( new FontItem("rye.ttf", "Rye") );
            fonts.add( new FontItem("sacramento.ttf", "Sacramento") );
            fonts.add( new FontItem("shadows_into_light_two.ttf", "Shadows Into Light Two") );
            fonts.add( new FontItem("sniglet_extra_bold.ttf", "Sniglet Extra Bold") );
            fonts.add( new FontItem("source_code_pro.ttf", "Source Code Pro") );
            fonts.add( new FontItem("special_elite.ttf", "Special Elite") );
            fonts.add( new FontItem("stalemate.ttf", "Stalemate") );
            fonts.add( new FontItem("sue_ellen_francisco.ttf", "Sue Ellen Francisco") );
            fonts.add( new FontItem("sveria_serif_libre_bold.ttf", "Sveria Serif Libre Bold") );
            fonts.add( new FontItem("titan_one.ttf", "Titan One") );
            fonts.add( new FontItem("waiting_for_the_sunrise.ttf", "Waiting For The Sunrise") );
            fonts.add( new FontItem("yester_year.ttf", "Yester Year") );
            // Last entry; its index is the list size minus one.
            fonts.add( new FontItem("zeyada.ttf", "Zeyada") );


        return fonts;
    }
}
