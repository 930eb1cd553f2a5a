/*
 * Checks by reflection that the id tables listed in TABLES agree with the generated R class. For
 * each table that loads, each static int field whose value carries a known type byte is looked up
 * in R's nested class of that type under the field's own name, and the two values are compared.
 * Tables absent from the classpath, other fields and names R lacks are skipped. Mismatches are
 * gathered into one list so a failure shows them all, and a count floor keeps the test from
 * passing after skipping nearly everything.
 */
package com.gta.free.cheats.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The in-tree tables hold raw resource ids (0x7fTTNNNN); public.xml pins each resource that they name to that
 * value, so a table and R must agree on every name that R holds.
 */
public class PinnedIdsTest {
    /**
     * Fully qualified names loaded with Class.forName; a name that is not on the classpath is
     * passed over, not reported.
     */
    private static final String[] TABLES = {
            "com.tencent.privaza.ViewIds", "com.tencent.privaza.comment.StringResourceIds",
            "com.tencent.privaza.core.DrawableResources", "com.tencent.privaza.core.StringRes",
            "com.tencent.privaza.drawable.DrawableIds", "com.tencent.privaza.drawable.StringRes",
            "com.tencent.privaza.drawable2.DrawableIds", "com.tencent.privaza.drawable2.ResourceIds",
            "com.tencent.privaza.feeds.ViewIds", "com.tencent.privaza.framework.common.ColorResources",
            "com.tencent.privaza.framework.common.DrawableIds",
            "com.tencent.privaza.framework.dslist.StringResources",
            "com.tencent.privaza.framework.moment.ResourceIds", "com.tencent.privaza.framework.resource.ColorRes",
            "com.tencent.privaza.framework.resource.DrawableRes", "com.tencent.privaza.gametopic.GameTopicResources",
            "com.tencent.privaza.gametopic.StringIds", "com.tencent.privaza.im.ImDrawableRes",
            "com.tencent.privaza.im.ImStringRes", "com.tencent.privaza.im.ImViewIds",
            "com.tencent.privaza.im.MessageReceiver", "com.tencent.privaza.individual.DrawableIds",
            "com.tencent.privaza.individual.IndividualColors",
            "com.tencent.privaza.individual.IndividualResourceIds",
            "com.tencent.privaza.individual.IndividualViewIds", "com.tencent.privaza.livestream.ColorResources",
            "com.tencent.privaza.livestream.DrawableResIds", "com.tencent.privaza.livestream.LivestreamDimenIds",
            "com.tencent.privaza.livestream.LivestreamStringIds", "com.tencent.privaza.login.LoginResourceIds",
            "com.tencent.privaza.main.feeds.FeedsDrawableIds", "com.tencent.privaza.main.feeds.FeedsStringIds",
            "com.tencent.privaza.main.feeds.FeedsViewIds", "com.tencent.privaza.main.moment_api.DrawableIds",
            "com.tencent.privaza.main.moment_api.MomentApiResourceIds",
            "com.tencent.privaza.mediapicker.MediaPickerResourceIds",
            "com.tencent.privaza.messagebox.ColorResources", "com.tencent.privaza.messagebox.MessageBoxDimens",
            "com.tencent.privaza.messagebox.MessageBoxDrawableIds", "com.tencent.privaza.messagebox.MessageBoxIds",
            "com.tencent.privaza.messagebox.MessageBoxStrings", "com.tencent.privaza.moment.DimenResIds",
            "com.tencent.privaza.moment.MomentDrawableIds", "com.tencent.privaza.moment.MomentResourceIds",
            "com.tencent.privaza.moment.MomentViewIds", "com.tencent.privaza.openapi.DrawableResources",
            "com.tencent.privaza.openapi.OpenApiStringIds",
            "com.tencent.privaza.photogallery.PhotoGalleryDrawableIds",
            "com.tencent.privaza.photogallery.PhotoGalleryResourceIds",
            "com.tencent.privaza.photopicker.ResourceIds", "com.tencent.privaza.publish.DrawableRes",
            "com.tencent.privaza.publish.PublishResourceIds", "com.tencent.privaza.res.DrawableIds",
            "com.tencent.privaza.resource.ResourceIds", "com.tencent.privaza.resource.ViewIds",
            "com.tencent.privaza.uploader.ResourceIds", "com.tencent.showcaseview.DimenRes",
            "com.tencent.showcaseview.DrawableRes", "com.tencent.wegame.comment.DimenResIds",
            "com.tencent.wegame.common.share.ShareIds", "com.tencent.wegame.common.share.ShareStrings",
            "com.tencent.wegame.mediapicker.ColorRes", "com.tencent.wegame.publish.PublishColorRes"
    };

    @Test
    public void everyTableIdEqualsTheResourceOfItsName() throws Exception {
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String table : TABLES) {
            Class<?> tableClass;
            try {
                tableClass = Class.forName(table);
            } catch (ClassNotFoundException leftOut) {
                continue;
            }
            for (Field field : tableClass.getDeclaredFields()) {
                // Instance fields and fields of other types are passed over; getInt(null) below
                // reads a static field's value.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int value = field.getInt(null);
                // A value whose type byte typeOf does not list gives null, and the field is
                // skipped.
                String type = typeOf(value);
                if (type == null) {
                    continue;
                }
                // Null when R has no nested class of that type or no field of that name, so only
                // names both sides hold are counted.
                Integer fromR = rValue(type, field.getName());
                if (fromR == null) {
                    continue;
                }
                checked++;
                // fromR is unboxed here, so the ints are compared by value, not as Integer
                // objects.
                if (fromR != value) {
                    wrong.add(table + "." + field.getName() + " = 0x" + Integer.toHexString(value)
                            + " but R." + type + " has 0x" + Integer.toHexString(fromR));
                }
            }
        }
        // Pins one id taken from R itself, the app's page scheme string, whose type byte is the
        // string case of typeOf.
        assertEquals(0x7f0f0091, R.string.app_page_scheme);
        // A floor against passing by skipping: if tables fail to load or names stop matching,
        // checked drops and this fails.
        assertTrue("too few table ids checked: " + checked, checked > 1000);
        // Compared with an empty list so a failure prints every mismatch at once.
        assertEquals(new ArrayList<String>(), wrong);
    }

    /** The type byte of the app's resource table, as the tables' values use it. */
    private static String typeOf(int value) {
        // Takes bits 16 to 23. Example: 0x7f0f0091 >> 16 is 0x7f0f, masked to 0x0f, giving string;
        // the top byte is not checked.
        switch ((value >> 16) & 0xff) {
            case 0x06: return "color";
            case 0x07: return "dimen";
            case 0x08: return "drawable";
            case 0x09: return "id";
            case 0x0f: return "string";
            case 0x12: return "xml";
            // Any other type byte gives null, and the caller skips the field.
            default: return null;
        }
    }

    private static Integer rValue(String type, String name) throws IllegalAccessException {
        try {
            // Builds the nested class's binary name, such as R$string; getField finds only public
            // fields, and an IllegalAccessException still propagates to the test.
            return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException absent) {
            return null;
        }
    }
}
