/*
 * Picks and builds an item view for a piece of list data from an ordered registry of
 * ItemViewEntity records. The singleton Builder fills the registry, usually from @ItemViewTypeName
 * on each view class, and passes it to DsRegistry with each matcher's data type. create scores
 * every matcher and builds the best entry, while Map data instead takes the first entry whose
 * key/value pair it holds. Both paths then check the data's class against the annotation, convert
 * JsonObject data with Gson and call the view's two-argument constructor.
 */
package com.tencent.privaza.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import lib.common.list.adapter.core.DsItemFactory;
import lib.common.list.adapter.core.DsRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewItemBuilder implements DsItemFactory, Parcelable {
    protected Gson converter = new Gson();
    /**
     * Insertion order decides ties in create and the scan order in createViewFromMap. Putting an
     * existing key again keeps its first position.
     */
    protected final Map<String, ItemViewEntity> entries = new LinkedHashMap<String, ItemViewEntity>();
    /**
     * Set only by the constructor, mapping each key to its position in entries at that moment.
     */
    protected final Map<String, Integer> indexes = new HashMap<String, Integer>();

    /**
     * A null or empty map leaves both maps empty, which is how the Builder starts.
     */
    protected ViewItemBuilder(Map<String, ItemViewEntity> entries) {
        if (entries != null && !entries.isEmpty()) {
            this.entries.putAll(entries);
            this.indexes.clear();
            int idx = 0;
            for (Map.Entry<String, ItemViewEntity> en : this.entries.entrySet()) {
                this.indexes.put(en.getKey(), idx++);
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            List<String> keys = new ArrayList<String>();
            keys.addAll(entries.keySet());
            // The keys go first as a list because readMap fills a HashMap, which loses order, and
            // readFromParcel uses this list to restore it. Each map value is written as a
            // Parcelable through ItemViewEntity.writeToParcel.
            dest.writeStringList(keys);
            dest.writeMap(entries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ViewItemBuilder readFromParcel(Parcel parcel) {
        try {
            List<String> keys = new ArrayList<String>();
            parcel.readStringList(keys);
            Map<String, ItemViewEntity> tempEntries = new HashMap<String, ItemViewEntity>();
            parcel.readMap(tempEntries, ItemViewEntity.class.getClassLoader());

            Map<String, ItemViewEntity> entries = new LinkedHashMap<String, ItemViewEntity>();
            for (String k : keys) {
                // A key that is absent from the map gets a null value here, and create later skips
                // it.
                entries.put(k, tempEntries.get(k));
            }

            // Rebuilding through the constructor also recomputes indexes.
            return new ViewItemBuilder(entries);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static final Creator<ViewItemBuilder> CREATOR = new Creator<ViewItemBuilder>() {
        @Override
        public ViewItemBuilder createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ViewItemBuilder[] newArray(int size) {
            return new ViewItemBuilder[size];
        }
    };

    @Override
    public BaseItemView create(Context context, Object data) {
        try {
            // Map data skips scoring and goes by key/value lookup instead.
            if (data instanceof Map) {
                return createViewFromMap(context, (Map<String, Object>)data);
            }

            ItemViewEntity viewEntity = null;
            ItemViewEntity.MatchLevel matchLevel = ItemViewEntity.MatchLevel.NO;
            for (Map.Entry<String, ItemViewEntity> entry : entries.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }

                ItemViewEntity entity = entry.getValue();
                // An entry without a matcher throws here, and the outer catch then returns null
                // for the whole call.
                ItemViewEntity.MatchLevel _matchLevel = entity.matcher.match(data);

                if (_matchLevel != ItemViewEntity.MatchLevel.NO) {
                    // Strict greater-than keeps the earliest entry on ties: with entries scoring
                    // LOW, HIGH, HIGH in order, the second is chosen. A MAX ends the scan because
                    // nothing can beat it.
                    if (_matchLevel.value > matchLevel.value) {
                        viewEntity = entry.getValue();
                        matchLevel = _matchLevel;
                    }

                    if (_matchLevel == ItemViewEntity.MatchLevel.MAX) {
                        break;
                    }
                }
            }

            if (viewEntity != null && matchLevel != ItemViewEntity.MatchLevel.NO) {
                // Only the best entry is tried. If it cannot build a view, the result is null
                // rather than the next-best entry.
                BaseItemView baseItemView = createViewForEntity(context, viewEntity, data);
                if (baseItemView != null) {
                    return baseItemView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public BaseItemView createViewFromMap(Context context, Map<String, Object> data) {
        try {
            for (Map.Entry<String, ItemViewEntity> entry : entries.entrySet()) {
                // Each entry's attrName is tried in order as a map key, and only a String value
                // equal to attrValue qualifies. Unlike create, a failed build moves on to the next
                // entry.
                if (!data.containsKey(entry.getValue().matcher.attrName)) {
                    continue;
                }

                Object dataValue = data.get(entry.getValue().matcher.attrName);
                if (dataValue instanceof String) {
                    if (!TextUtils.equals(entry.getValue().matcher.attrValue, (String)dataValue)) {
                        // back off
                        continue;
                    }
                } else {
                    // back off
                    continue;
                }

                BaseItemView baseItemView = createViewForEntity(context, entry.getValue(), data);
                if (baseItemView != null) {
                    return baseItemView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private BaseItemView createViewForEntity(Context context, ItemViewEntity viewEntity, Object data) {
        BaseItemView baseItemView = null;
        // 匹配item, 创建item
        ItemViewTypeName annotation = viewEntity.getViewClass().getAnnotation(ItemViewTypeName.class);
        if (annotation == null) {
            Log.e("ViewItemBuilder", "getBaseItemViewEntityByItemType error " +
                    "reason:ItemViewEntity(" + viewEntity.getViewClass() +
                    ") has not set @BaseitemViewTypeName explain");
            return null;
        }

        // 基于数据做进一层验证
        Class dataEntityClazz = annotation.viewDataEntityClazz();
        Class dataClazz = data.getClass();
        boolean validated = false;
        // Walks the raw data's class and its superclasses, but not its interfaces, looking for an
        // exact match. For example, HashMap data passes only for HashMap, AbstractMap or Object,
        // and JsonObject data only for JsonObject, JsonElement or Object.
        while (dataClazz != null) {
            if (dataClazz.equals(dataEntityClazz)) {
                validated = true;
                break;
            }
            dataClazz = dataClazz.getSuperclass();
        }

        if (!validated) {
            Log.e("ViewItemBuilder", "getBaseItemViewEntityByItemType error reason: " +
                    "itemData class is error");
            return null;
        }

        try {
            // For class FooView extends BaseItemView<Foo> this yields Foo. A view class whose
            // direct superclass is not parameterised leaves viewType null.
            Type sType = viewEntity.getViewClass().getGenericSuperclass();
            Class viewType = null;
            if(sType instanceof ParameterizedType ){
                viewType = (Class)((ParameterizedType)sType).getActualTypeArguments()[0];
            }

            // JsonObject data is passed through the converter unless it is already of viewType.
            if (data instanceof JsonObject && !data.getClass().equals(viewType)) {
                data = converter.fromJson((JsonObject)data, viewType);
            }

            // 创建数据/视图绑定的item
            for (Constructor constructor_item : viewEntity.getViewClass().getConstructors()) {
                if (constructor_item.getParameterTypes().length == 2) {
                    baseItemView = (BaseItemView) constructor_item.newInstance(context, data);
                    baseItemView.bindEntity(viewEntity);
                    return baseItemView;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return baseItemView;
    }

    public static class Builder {
        private ViewItemBuilder registry;

        public static class Holder {
            //单例类的静态实例
            public static Builder instance = new Builder();
        }

        /**
         * Holder.instance creates the single Builder, whose registry starts empty.
         */
        private Builder() {
            registry = new ViewItemBuilder(null);
        }

        /**
         * A repeated key replaces its entity. The entity must have a matcher, because the
         * matcher's type is passed to DsRegistry along with this registry.
         */
        public Builder register(String key, ItemViewEntity entity) {
            registry.entries.put(key, entity);
            DsRegistry.getInstance().register(entity.matcher.type, registry);
            return this;
        }


        public Builder registerType(Class<? extends BaseItemView> itemClazz) {
            ItemViewTypeName annotation = itemClazz.getAnnotation(ItemViewTypeName.class);
            if (annotation == null) {
                Log.e("ViewItemBuilder", "registerBaseSubType error reason:" +
                        "" + "itemClazz has not set @BaseitemViewTypeName explain");
                return this;
            }

            // The key is the view class's name, so registering the same class again replaces its
            // entry in place.
            String lanVersionID = itemClazz.getName();
            ItemViewEntity itemViewEntity = new ItemViewEntity();
            itemViewEntity.bind(itemClazz, new ItemViewEntity.ItemMatcher(annotation.viewDataEntityClazz(),
                    annotation.viewDataEntityParamName(), annotation.viewDataEntityParamValue()));
            register(lanVersionID, itemViewEntity);
            return this;
        }
    }
}
