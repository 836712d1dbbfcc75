/*
 * Lets Android data binding build a binding object for an inflated view, and find a layout id from
 * a root view's tag. The single-view getDataBinder picks the binding class by layout id.
 * getLayoutId recovers that id by reflection on R.layout from a tag of the form "layout/NAME_0".
 * The multi-view getDataBinder and convertBrIdToString return null for every input. getDataBinder
 * returns null for a layout with no case, and getLayoutId returns 0 for a tag whose name has no
 * field in R.layout.
 */
package com.tellerel.core;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.databinding.*;

/** The app's layouts and their hand-written data bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Dispatches on the exact layout id, and each listed layout builds a new binding around
        // the given root view. A layout added to the app needs its own case here, or it falls
        // through to null.
        switch (layoutId) {
            case R.layout.dialog_vip: return new DialogVipBinding(view);
            case R.layout.item_game_discuss: return new ItemGameDiscussBinding(view);
            case R.layout.item_gift_detail: return new ItemGiftDetailBinding(view);
            case R.layout.item_gift: return new ItemGiftBinding(view);
            case R.layout.item_dynamic_discuss: return new ItemDynamicDiscussBinding(view);
            case R.layout.item_game_yuyue: return new ItemGameYuyueBinding(view);
            case R.layout.include_tui: return new IncludeTuiBinding(view);
            case R.layout.item_home_recom_gongneng: return new ItemHomeRecomGongnengBinding(view);
            case R.layout.item_home_recom_tui3: return new ItemHomeRecomTui3Binding(view);
            case R.layout.home_item_jingxuan: return new HomeItemJingxuanBinding(view);
            case R.layout.item_home_find: return new ItemHomeFindBinding(view);
            case R.layout.frag_quanzi: return new FragQuanziBinding(view);
            case R.layout.tab_quanzi: return new TabQuanziBinding(view);
            case R.layout.frag_quanzi_dynamic: return new FragQuanziDynamicBinding(view);
            case R.layout.item_rev: return new ItemRevBinding(view);
            case R.layout.empty: return new EmptyBinding(view);
            case R.layout.item_quanzi_top: return new ItemQuanziTopBinding(view);
            case R.layout.item_dynamic: return new ItemDynamicBinding(view);
            case R.layout.item_dynamic_game: return new ItemDynamicGameBinding(view);
            case R.layout.item_dynamic_top: return new ItemDynamicTopBinding(view);
            case R.layout.item_dynamic_discuss2: return new ItemDynamicDiscuss2Binding(view);
            case R.layout.item_dynamic_discuss3: return new ItemDynamicDiscuss3Binding(view);
            case R.layout.item_weal_top: return new ItemWealTopBinding(view);
            case R.layout.item_coupon: return new ItemCouponBinding(view);
            case R.layout.item_coupon_item: return new ItemCouponItemBinding(view);
            case R.layout.activity_share: return new ActivityShareBinding(view);
            case R.layout.item_share_code: return new ItemShareCodeBinding(view);
            case R.layout.item_images: return new ItemImagesBinding(view);
            case R.layout.item_deallist_top_item: return new ItemDeallistTopItemBinding(view);
            case R.layout.frag_me_v3_2: return new FragMeV32Binding(view);
            case R.layout.frag_me_v3_1: return new FragMeV31Binding(view);
            case R.layout.tab_text: return new TabTextBinding(view);
            case R.layout.activity_settingsv3: return new ActivitySettingsv3Binding(view);
            case R.layout.activity_notice_settings: return new ActivityNoticeSettingsBinding(view);
            case R.layout.activity_standard_settings: return new ActivityStandardSettingsBinding(view);
            case R.layout.dialog_toverify: return new DialogToverifyBinding(view);
            // Null tells the caller that this mapper has no binding for the layout.
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every layout inflated with several root views yields null, so none of them gets a
        // binding from this mapper.
        return null;
    }

    /** The layout of a root view tagged "layout/NAME_0". */
    @Override
    public int getLayoutId(String tag) {
        try {
            // For the tag "layout/item_gift_0", the substring drops the seven characters of
            // "layout/" at the front and the two-character "_0" at the end, giving "item_gift".
            // The static int field of that name is read, with null as the receiver because the
            // field is static.
            return R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A tag that is null, too short, or names no field throws a RuntimeException or
            // NoSuchFieldException. Each of these ends here as 0, which is not a valid resource
            // id.
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Returns null for every id, so no BR id is turned into a name.
        return null;
    }
}
