/*
 * Declares CommunityUtils as a class with no members, state or behavior.
 */
package com.tencent.wegame.moment.community

class CommunityUtils {}
