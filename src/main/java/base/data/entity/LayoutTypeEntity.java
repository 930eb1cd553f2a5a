package base.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A list item that names its card layout. The item views match on the field by its name,
 * layout_type (ItemViewEntity.ItemMatcher reads it by reflection), so the field keeps that name.
 */
@Keep
public class LayoutTypeEntity {
    @SerializedName("layout_type")
    public String layout_type = "";
}
