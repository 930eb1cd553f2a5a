/*
 * Empty open base class that GameHolder extends as its common supertype.
 */
package com.tencent.privaza.service.business.bean

open class BaseBean
