/*
 * Checks under Robolectric that the resources of this app and two library packages resolve as
 * their generated R constants claim. Every id maps back to its type and entry name, four layouts
 * inflate into the expected view classes, the LoadingImageView styleable reads its three
 * attributes, four themes carry the expected window flags, and an XML and a raw file open. All
 * tests go through one shared application Context. The helpers assertViews and window inflate or
 * theme through it, and window recycles every TypedArray it obtains.
 */
package com.evteren.hammer.robot.transformer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyConstantOfTheThreeRClassesReachesItsResource() throws Exception {
        // The three R classes are walked by reflection, so every constant is checked, including
        // ones no other test names.
        for (Class<?> r : new Class<?>[] {R.class, com.evteren.hammer.robot.transformer.resources.R.class,
                com.draviza.consoliadsplugin.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable holds int arrays and array indices rather than resource ids, so it
                // can't be checked by name lookup; instead each LoadingImageView index must point
                // at the matching attr id of the same R class.
                if (type.getSimpleName().equals("styleable")) {
                    // The nested attr class is loaded by its binary name, so each R class is
                    // paired with its own attr ids.
                    Class<?> attr = Class.forName(r.getName() + "$attr");
                    // For example, if LoadingImageView_circleCrop is 2, then styleable[2] must
                    // equal attr.circleCrop.
                    int[] styleable = (int[]) type.getField("LoadingImageView").get(null);
                    assertEquals(attr.getField("imageAspectRatioAdjust").getInt(null),
                            styleable[type.getField("LoadingImageView_imageAspectRatioAdjust").getInt(null)]);
                    assertEquals(attr.getField("imageAspectRatio").getInt(null),
                            styleable[type.getField("LoadingImageView_imageAspectRatio").getInt(null)]);
                    assertEquals(attr.getField("circleCrop").getInt(null),
                            styleable[type.getField("LoadingImageView_circleCrop").getInt(null)]);
                    // Skipping the generic loop is required: Field.getInt on the int[] field would
                    // throw IllegalArgumentException.
                    continue;
                }
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // The expected "type/name" comes from the nested class and field names, e.g.
                    // "layout/np_webview_layout". An unknown id makes getResourceTypeName throw
                    // NotFoundException instead of failing the assertion.
                    assertEquals(r.getPackage().getName() + " " + field.getName(),
                            type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceTypeName(id) + "/"
                                    + context.getResources().getResourceEntryName(id));
                }
            }
        }
    }

    @Test
    public void layoutsInflateWithTheViewsTheirIdsName() {
        assertViews(R.layout.layout_consoli_full_ad, R.id.ad_image_view, ImageView.class,
                R.id.iv_frame, ImageView.class, R.id.btn_close, Button.class);
        assertViews(R.layout.layout_consoli_full_ad_download, R.id.ad_image_view, ImageView.class,
                R.id.iv_frame, ImageView.class, R.id.btn_close, Button.class, R.id.btn_download, Button.class);
        assertViews(R.layout.np_progressbar_layout, R.id.np_progressbar_root, LinearLayout.class,
                R.id.np_toolbar_top_spacer, View.class, R.id.np_progressbar_spinner, ProgressBar.class,
                R.id.np_progressbar_bottom_spacer, View.class);
        // The root is kept so the content descriptions of two toolbar buttons can be checked
        // afterwards.
        View root = assertViews(R.layout.np_webview_layout, R.id.np_webview_root_layout, LinearLayout.class,
                R.id.np_topbar_layout, LinearLayout.class, R.id.np_toolbar_back, ImageButton.class,
                R.id.np_toolbar_forward, ImageButton.class, R.id.np_toolbar_reload, ImageButton.class,
                R.id.np_toolbar_close, ImageButton.class, R.id.np_webview_frameLayout, FrameLayout.class,
                R.id.np_webview, WebView.class, R.id.np_webview_closebutton, ImageButton.class);
        // The content descriptions must match the string resources, not literal text.
        assertEquals(context.getString(R.string.np_toolbar_back),
                root.findViewById(R.id.np_toolbar_back).getContentDescription());
        assertEquals(context.getString(R.string.np_toolbar_done),
                root.findViewById(R.id.np_toolbar_close).getContentDescription());
    }

    /** Inflates the layout and checks each (id, kind) pair that follows it. */
    private View assertViews(int layout, Object... idsAndKinds) {
        View root = LayoutInflater.from(context).inflate(layout, null);
        // Arguments are read two at a time as id then class; an odd count would throw
        // ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < idsAndKinds.length; i += 2) {
            int id = (Integer) idsAndKinds[i];
            // isInstance is false for null, so a missing id fails just like a wrong view class,
            // and the entry name is the message.
            assertTrue(context.getResources().getResourceEntryName(id),
                    ((Class<?>) idsAndKinds[i + 1]).isInstance(root.findViewById(id)));
        }
        return root;
    }

    @Test
    public void loadingImageViewAttributesReadThroughTheStyleable() {
        // Values are given as strings and converted by each attr's declared format; the enum name
        // "adjust_height" must come back as 2 below.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true")
                .build();
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.LoadingImageView);
        assertEquals(2, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        a.recycle();

        // With no attributes and no default style, every getter returns the default passed to it:
        // 0, 0f and false.
        TypedArray empty = context.obtainStyledAttributes(Robolectric.buildAttributeSet().build(),
                R.styleable.LoadingImageView);
        assertEquals(0, empty.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
        assertEquals(0f, empty.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
        assertFalse(empty.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        empty.recycle();
    }

    @Test
    public void stylesGiveTheirWindowAttributes() {
        // Each array is windowNoTitle, windowIsTranslucent and isLightTheme in that order;
        // FloatingActivityTheme, for example, must be translucent but not light.
        assertArrayEquals(new boolean[] {false, false, true}, window(R.style.AppBaseTheme));
        assertArrayEquals(new boolean[] {false, false, true}, window(R.style.AppTheme));
        assertArrayEquals(new boolean[] {false, true, false}, window(R.style.FloatingActivityTheme));
        assertArrayEquals(new boolean[] {true, false, false}, window(R.style.UnityThemeSelector));
    }

    private boolean[] window(int style) {
        // ContextThemeWrapper applies the style as the theme, and TypedArray index i answers the
        // attribute at position i of this array.
        TypedArray a = new ContextThemeWrapper(context, style).obtainStyledAttributes(new int[] {
                android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.isLightTheme});
        // An attribute the theme doesn't set reads as false through the default.
        boolean[] values = {a.getBoolean(0, false), a.getBoolean(1, false), a.getBoolean(2, false)};
        // Values are copied out before recycle, because a recycled TypedArray must no longer be
        // read.
        a.recycle();
        return values;
    }

    @Test
    public void filePathsAndPluginSettingsLoad() throws Exception {
        XmlResourceParser paths = context.getResources().getXml(R.xml.nativeplugins_file_paths);
        // Skips the document-start event and any others until the root element is reached.
        while (paths.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("paths", paths.getName());
        try (InputStream settings = context.getResources().openRawResource(R.raw.nativeplugins)) {
            // read returns -1 on an empty stream, so this requires the raw file to hold at least
            // one byte; try-with-resources closes the stream.
            assertTrue(settings.read() >= 0);
        }
    }
}
