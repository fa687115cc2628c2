// IDE host stand-in.
package com.intellij.openapi

interface Disposable { fun dispose() }
