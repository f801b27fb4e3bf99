/*
 * Supplies the fixed caller that call notifications show, as a platform Person that is built fresh
 * on every toPerson call.
 */
package unnamed;

import android.app.Person;

/** Who a ringing call shows as calling: the app itself, since the relay names no one. */
public final class Caller {
    public final String name = "Sealwire";

    public final Person toPerson() {
        return new Person.Builder().setName(this.name).setImportant(true).build();
    }
}
