/*
 * Empty row of the title_empty type; it adds no fields to TitleBean.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep

@Keep
class TitleEmptyBean : TitleBean()
