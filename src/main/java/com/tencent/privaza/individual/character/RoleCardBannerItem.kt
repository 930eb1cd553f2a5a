/*
 * Binds a recycler row that shows role cards in a ViewPager and may play a one-time hint
 * animation. bindItem sizes the pager from the first card's game_id, sets its adapter and resets
 * it to page 0. It then swaps in a page listener that records the selected page and checks a
 * stored flag for the slide hint. setShowCardAnim affects only binds made after it is called. Once
 * the hint has played, the HAS_SHOWED_CARD_ANIM preference is false, so it is not played again.
 */
package com.tencent.privaza.individual.character

import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.viewpager.widget.ViewPager
import com.tencent.privaza.framework.common.device.SharedPrefsUtils
import com.tencent.wegame.individual.DimenRes
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.bean.RoleCardListBean
import com.tencent.wegame.individual.protocol.GamerCharacterInfo
import com.tencent.wegame.individual.protocol.GamerCharacterInfo.CharacterInfoData
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class RoleCardBannerItem(
        context: Context,
        bean: RoleCardListBean,
        private val initialSelf: Boolean
) : BaseRecyclerAdapter<RoleCardListBean>(context, bean) {

    /**
     * Backs isSelf, which the adapter's listeners read to fill the isself report field; nothing in
     * this class reassigns it.
     */
    private var self = initialSelf
    private var showCardAnim = false
    /**
     * Index of the last page reported by onPageSelected.
     */
    private var currentPage = 0

    val isSelf: Boolean
        get() = self

    override fun getLayoutId() = LayoutRes.item_rolecard_banner

    /**
     * 是否要显示走马灯动画
     */
    fun setShowCardAnim(showCardAnim: Boolean) {
        this.showCardAnim = showCardAnim
    }

    override fun bindItem(viewHolder: ViewHolder, position: Int) {
        super.bindItem(viewHolder, position)

        with(viewHolder.itemView) {
            with(findViewById<ViewPager>(IndividualViewIds.view_pager).layoutParams) {
                // Only the first card decides the height. list must not be empty, because list[0]
                // throws on an empty list. A mixed list uses the first card's height for every
                // page.
                if (bean.list[0].game_id == 26) {
                    height = this@RoleCardBannerItem.context.resources.getDimensionPixelSize(DimenRes.lol_card_height)
                } else {
                    height = this@RoleCardBannerItem.context.resources.getDimensionPixelSize(DimenRes.other_card_height)
                }
            }
            // Assigning the params back is what makes the view apply the new height; changing the
            // fields alone does not request a layout.
            findViewById<ViewPager>(IndividualViewIds.view_pager).layoutParams = findViewById<ViewPager>(IndividualViewIds.view_pager).layoutParams
            // Keeps one page built on each side of the current one.
            findViewById<ViewPager>(IndividualViewIds.view_pager).offscreenPageLimit = 1
            findViewById<ViewPager>(IndividualViewIds.view_pager).pageMargin = this@RoleCardBannerItem.context.resources.getDimensionPixelSize(DimenRes.game_card_margin)
            // The card pager: this banner's adapter with its listeners, as the card item binds each card's page
            findViewById<ViewPager>(IndividualViewIds.view_pager).adapter = com.tencent.wegame.individual.character.RoleCardBannerItem(
                    this@RoleCardBannerItem.context, GamerCharacterInfo().apply { list = bean.list }) { isSelf }.CharacterPagerAdapter(this, this@RoleCardBannerItem)
            // Every bind starts the banner at its first card.
            findViewById<ViewPager>(IndividualViewIds.view_pager).currentItem = 0
            (findViewById<ViewPager>(IndividualViewIds.view_pager).getTag(IndividualViewIds.view_pager) as? ViewPager.OnPageChangeListener)
                    ?.let { findViewById<ViewPager>(IndividualViewIds.view_pager).removeOnPageChangeListener(it) }
            // The listener is saved in the pager's tag under the view_pager id, so the next bind
            // of a recycled view can remove it first. This keeps one listener per pager.
            findViewById<ViewPager>(IndividualViewIds.view_pager).addOnPageChangeListener(
                    (object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                        }

                        override fun onPageSelected(position: Int) {
                            currentPage = position
                        }

                        override fun onPageScrollStateChanged(i: Int) {

                        }
                    }).also { findViewById<ViewPager>(IndividualViewIds.view_pager).setTag(IndividualViewIds.view_pager, it) }
            )

            if (showCardAnim) {
                // The slide needs more than one page; a null adapter counts as zero pages. The
                // preference defaults to true, so the first qualifying bind plays the hint.
                if (findViewById<ViewPager>(IndividualViewIds.view_pager).adapter?.count ?:0> 1
                        && SharedPrefsUtils.get(this@RoleCardBannerItem.context,"HAS_SHOWED_CARD_ANIM","showCardAnim",true) as Boolean) {
                    // The flag is cleared before the animation plays, so later binds skip the hint
                    // even if this animation is cut short.
                    SharedPrefsUtils.put(this@RoleCardBannerItem.context,"HAS_SHOWED_CARD_ANIM","showCardAnim",false)
                    playSlideAnimation(findViewById<ViewPager>(IndividualViewIds.view_pager))
                }
            }
        }
    }

    /**
     * Moves the view left by a tenth of its own width over 1200 ms. For a 1080 px pager, that is a
     * 108 px shift.
     */
    private fun playSlideAnimation(view: View) {
        val animationSet = AnimationSet(true)

        val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                -0.1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f)
        translateAnimation.duration = 1200
        // Because fillAfter is off on both the animation and the set, the view jumps back to its
        // place when the animation ends.
        translateAnimation.fillAfter = false
        animationSet.addAnimation(translateAnimation)
        animationSet.fillAfter = false

        view.startAnimation(animationSet)
    }
}
