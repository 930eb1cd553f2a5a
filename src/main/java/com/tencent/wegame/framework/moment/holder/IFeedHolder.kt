package com.tencent.wegame.framework.moment.holder

/** What holds a feed list's rows for its MomentContext (none of the lists sets one). */
interface IFeedHolder
