// IDE host stand-in.
package com.intellij.openapi.client

import com.intellij.openapi.util.ComponentManager

open class ClientAppSession : ComponentManager()
class ClientSession : ClientAppSession()
