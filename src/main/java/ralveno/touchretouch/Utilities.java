/*
 * Holds the body texts of the ten guide pages as public static strings that are not final.
 * GuideActivity and GuideActivity1 pick one by MainActivity.id and put it in a TextView. Within
 * the texts, "\n\n" starts a new paragraph after a blank line, and a single "\n" ends a list line.
 * The mapping from id to field is not alphabetical: ids 1 to 10 show toucha, touchb, touchj,
 * touchc, touchd, touche, touchf, touchg, touchi and touchh.
 */
package ralveno.touchretouch;

public class Utilities {

    /**
     * Shown for id 1, the introduction page, as three paragraphs.
     */
    public static String toucha="TouchRetouch is an award winning photo editor application that allows you to dispose of the undesirable contents from your photo just by a finger touch.\n\n" +
            " The application is chiefly developed for Android and iOS operating systems and can be downloaded from Android Market or Mac App Store. \n\n" +
            "It also covers video tutorials (Basic and Advanced) to guide you along the way.";

    /**
     * Shown for id 2. "\\" in this literal yields a single backslash, so the screen reads
     * "Undo\Redo".
     */
    public static String touchb="TouchRetouch is very versatile and is loaded with some great features and functions mentioned below,\n\n" +
            "1. Limitless Undo\\Redo actions\n\n" +
            "2. Smart image background recovery techniques\n\n" +
            "3. No over refinements in final image\n\n" +
            "4. Easy to use interface\n\n" +
            "5. 1:1 view\n\n" +
            "6. Enables Facebook, Twitter, Flickr sharing\n\n" +
            "7. Finger move hint";

    /**
     * Shown for id 4. The first two sentences are joined with no newline, so they appear as one
     * paragraph.
     */
    public static String touchc="Take the picture from your cam or from a photo display to alter it " +
            "Utilize your fingers to zoom in the picture and drag until the point tha you persuade the spot to be altered.\n\n" +
            "the application will then offers a few device to modify the picture.";

    /**
     * Shown for id 5, with one paragraph per tool.
     */
    public static String touchd="Lasso– It allows you to draw free- form outlines over the area that needs to be removed from an image using your fingers. This tool is perfect to use when you need to cover bigger objects.\n\n" +
            "Brush– Brush tool enables you to paint a mask over the spot/area that needs to be erased. This tool is very much identical to spot healing brush in Photoshop.";

    /**
     * Shown for id 6, with one paragraph for each of the three tools.
     */
    public static String touche="Clone Stamp– It allows you to replicate a portion from the image into the erased area to overshadow the blemishes created by Lasso and Brush tool.\n\n" +
            "Go– You will notice when you use the Lasso and Brush tools you’ll get a red area over the painted object. Go button removes this red masked area and retouches your photo.\n\n" +
            "Eraser- This tool erases areas masked in red only that are made using Brush and Lasso tool and not the image.";

    /**
     * Shown for id 7. The numbered items use a single "\n", so they stack without blank lines.
     */
    public static String touchf="All the above tools are intended for retouching. Other tools mentioned below perform miscellaneous actions.\n\n" +
            "1. Load Image\n" +
            "2. Undo\n" +
            "3. Redo\n" +
            "4. Info\n" +
            "5. Move\n" +
            "6. Save";

    /**
     * Shown for id 8 as the Line Eraser page.
     */
    public static String touchg="The innovative Line Removal tool helps you get rid of linear objects such as power lines, " +
            "telephone wires, utility poles, antennas, etc.\n\n" +
            "When you tap the Line Removal tool, you have the option to use either the Line Remover or the Segment Remover:";

    /**
     * Shown for id 10 as the Conclusion page, although the field letter is h.
     */
    public static String touchh="As you’ve seen from the examples in this tutorial, TouchRetouch is a " +
            "powerful app that lets you quickly and easily remove unwanted content from your photos.\n\n" +
            "From small blemishes and wires to larger more complex objects, the range of tools in TouchRetouch " +
            "offers multiple ways to erase areas of an image.\n\n" +
            "Next time you’re editing a photo, consider whether there are any objects that could be removed " +
            "to create a cleaner and more pleasing composition. Spending a little time cleaning up your images in " +
            "TouchRetouch can make all the difference to your iPhone photos";

    /**
     * Shown for id 9 as the Last Step page, a single sentence.
     */
    public static String touchi="After the final adjustments in the image are made and the desired " +
            "result is accomplished save the image using ‘Save‘ option.";

    /**
     * Shown for id 3 as the Easy-to-Use page, although the field letter is j; it is the last field
     * but not the last page.
     */
    public static String touchj="Eliminate distractions from photos with the Object Removal tool — " +
            "select either Brush or Lasso, mark the content to be removed, and " +
            "then tap the Go button.\n\n" +
            "Remove defects or duplicate objects by using the Clone Stamp " +
            "tool.\n\n" +
            "Adjust Stamp Size, Hardness, and Opacity as desired.\n\n" +
            "Use Eraser to wipe out what has just been cloned.\n\n" +
            "Set Eraser Size, Hardness, and Opacity as needed.";
}
