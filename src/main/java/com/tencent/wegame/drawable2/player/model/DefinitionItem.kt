package com.tencent.wegame.drawable2.player.model

/**
 * One definition (quality) a player offers: its key, the name shown for it, and its kind.
 */
class DefinitionItem {
    private var definition: String? = null
    private var definitionName: String? = null
    private var type: Int = 0

    fun getDefinition(): String? = definition

    fun setDefinition(definition: String?) {
        this.definition = definition
    }

    fun getDefinitionName(): String? = definitionName

    fun setDefinitionName(definitionName: String?) {
        this.definitionName = definitionName
    }

    fun setType(type: Int) {
        this.type = type
    }
}
