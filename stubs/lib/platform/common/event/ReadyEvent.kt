/* Stand-in for the IM SDK's connection-ready event (see session/ConnectionManager). */
package lib.platform.common.event

class ReadyEvent
