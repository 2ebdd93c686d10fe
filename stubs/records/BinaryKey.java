/* Stand-in for Google Play services' certificate data (a signing certificate's bytes), as TruncatedKey extends it: keys with equal bytes are equal. */
package records;

import java.util.Arrays;

abstract class BinaryKey {

    private final int hash;

    BinaryKey(byte[] prefix) {
        this.hash = Arrays.hashCode(prefix);
    }

    abstract byte[] getKeyBytes();

    @Override
    public boolean equals(Object o) {
        return o instanceof BinaryKey && Arrays.equals(getKeyBytes(), ((BinaryKey) o).getKeyBytes());
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
