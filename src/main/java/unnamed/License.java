/*
 * Holds license metadata; two licenses are equal exactly when their hash strings match, whatever
 * the other fields say. The mask-driven constructor fills optional fields only when their bit is
 * set.
 */
package unnamed;

public final class License {
    public static final gv1 Companion = new gv1();
    public final String name;
    public final String url;

    public final String year;
    public final String spdxId;
    public final String licenseContent;
    public final String hash;

    public License(String name, String url, String year, String spdxId, String licenseContent, String hash) {
        this.name = name;
        this.url = url;
        this.year = year;
        this.spdxId = spdxId;
        this.licenseContent = licenseContent;
        this.hash = hash;
    }

    public License(int mask, String name, String url, String year, String spdxId, String licenseContent, String hash) {
        // name, url and hash are required
        if((mask & 35) != 35) {
            kc0.X(mask, 35, fv1.a.c());
            // If kc0.X returns instead of throwing, throw null raises a NullPointerException, so
            // no instance is built without the required bits.
            throw null;
        }
        this.name = name;
        this.url = url;
        if((mask & 4) == 0) {
            this.year = null;
        } else {
            this.year = year;
        }
        if((mask & 8) == 0) {
            this.spdxId = null;
        } else {
            this.spdxId = spdxId;
        }
        if((mask & 16) == 0) {
            this.licenseContent = null;
        } else {
            this.licenseContent = licenseContent;
        }
        this.hash = hash;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || License.class != obj.getClass()) {
            return false;
        }
        License other = (License)obj;
        return nj1.i(this.hash, other.hash);
    }

    public int hashCode() {
        // hash must be non-null here, in line with equals, which also looks only at hash.
        return this.hash.hashCode();
    }

    public String toString() {
        StringBuilder builder = FlagsUtil.t("License(name=", this.name, ", url=", this.url, ", year=");
        FlagsUtil.z(builder, this.year, ", spdxId=", this.spdxId, ", licenseContent=");
        return OutlineUtil.q(builder, this.licenseContent, ", hash=", this.hash, ")");
    }
}
