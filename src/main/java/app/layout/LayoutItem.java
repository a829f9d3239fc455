/*
 * Layout item whose toString reports fixed field values plus a key built from the item's hash
 * code.
 */
package app.layout;

public final class LayoutItem {
    public final String key;

    public LayoutItem() {
        // The key is fixed at construction, so hashCode 1234 gives "k_1234"; two items can share a
        // key if their hash codes collide.
        this.key = "k_" + this.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder item = new StringBuilder();
        item.append("{");
        item.append("hug= ");
        item.append(false ? 1 : 0);
        item.append(", com= ");
        item.append(0);
        item.append(", min= ");
        item.append(0.0f);
        item.append(", max= ");
        item.append(0.0f);
        item.append(", dv= ");
        item.append(65536.0f);
        item.append(", v= ");
        item.append(0.0f);
        item.append(", t= ");
        item.append(0);
        item.append(", k= ").append(this.key);
        item.append('}');
        String result = item.toString();
        item.setLength(0);
        return result;
    }
}
