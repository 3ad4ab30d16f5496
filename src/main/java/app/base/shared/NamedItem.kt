/*
 * Declares an interface extending SharedBase and a nested SharedBase subinterface.
 */
package app.base.shared

interface NamedItem : SharedBase {
    interface NamedItemSub : SharedBase
}
