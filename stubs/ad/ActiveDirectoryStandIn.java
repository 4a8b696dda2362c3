/*
 * Stand-in for Microsoft Active Directory (which can't be had here), for MSADClient/LDAPClient.
 * UnboundID's in-memory directory server, schema checking off, plus only what MSADClient relies on:
 * - AD's bitwise-AND matching rule 1.2.840.113556.1.4.803 in search filters (the in-memory server
 *   refuses extensible matches: the component becomes a presence filter, entries are then checked);
 * - unicodePwd (quoted UTF-16LE) on add/modify becomes the entry's bind password (userPassword);
 * - StartTLS with a self-signed certificate generated at start (a JKS key store, clients trust it
 *   with -Djavax.net.ssl.trustStore=<it> -Djavax.net.ssl.trustStorePassword=changeit);
 * - objectGUID and objectSid (binary, as AD makes them) and distinguishedName on new entries.
 * Run: see the README (Directory section); base entries from stubs/ad/ad-base.ldif.
 */
package ad;

import java.io.File;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedAddRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.AddRequest;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModifyRequest;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldif.LDIFReader;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.cert.ManageCertificates;
import com.unboundid.util.ssl.SSLUtil;

public class ActiveDirectoryStandIn extends InMemoryOperationInterceptor {
    public static final String BASE_DN = "DC=valbetor,DC=com";
    public static final String BIT_AND = "1.2.840.113556.1.4.803";

    private InMemoryDirectoryServer ds;
    private final int[] domainSid = {21, new Random().nextInt(), new Random().nextInt(), new Random().nextInt()};
    private int nextRid = 1100;

    /** Starts on 127.0.0.1:port, loads the LDIF through the port. */
    public static ActiveDirectoryStandIn start(int port, String ldif, String keyStore) throws Exception {
        File ks = new File(keyStore);
        ks.delete();
        ks.getParentFile().mkdirs();
        ManageCertificates.main(null, null, System.err, "generate-self-signed-certificate", "--keystore", keyStore,
                "--keystore-password", "changeit", "--keystore-type", "JKS", "--alias", "ad",
                "--subject-dn", "CN=127.0.0.1", "--subject-alternative-name-ip-address", "127.0.0.1");
        SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(ks, "changeit".toCharArray(), "JKS", "ad"), null);

        ActiveDirectoryStandIn ad = new ActiveDirectoryStandIn();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
        // Schema checking is off, so any attribute or object class is accepted, unlike AD, which
        // rejects entries that break its schema.
        config.setSchema(null);
        config.addInMemoryOperationInterceptor(ad);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP",
                InetAddress.getByName("127.0.0.1"), port, ssl.createSSLSocketFactory()));
        ad.ds = new InMemoryDirectoryServer(config);
        ad.ds.startListening();
        LDAPConnection conn = ad.ds.getConnection();
        LDIFReader reader = new LDIFReader(ldif);
        for (Entry e = reader.readEntry(); e != null; e = reader.readEntry())
            conn.add(e);
        reader.close();
        conn.close();
        return ad;
    }

    public Entry getEntry(String dn) throws LDAPException {
        return ds.getEntry(dn);
    }

    public void stop() {
        ds.shutDown(true);
    }

    @Override
    public void processAddRequest(InMemoryInterceptedAddRequest request) throws LDAPException {
        AddRequest add = request.getRequest().duplicate();
        Attribute pwd = add.getAttribute("unicodePwd");
        // The password is converted on any connection, unlike AD, which refuses unicodePwd changes
        // over an unencrypted connection.
        if (pwd != null) {
            add.removeAttribute("unicodePwd");
            add.addAttribute("userPassword", decodePwd(pwd.getValueByteArray()));
        }
        UUID uuid = UUID.randomUUID();
        add.addAttribute("objectGUID", ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array());
        // Every added entry gets a SID, containers and OUs included, whereas AD gives SIDs only to
        // security principals such as users and groups.
        add.addAttribute("objectSid", sid(nextRid()));
        add.addAttribute("distinguishedName", add.getDN());
        request.setRequest(add);
    }

    @Override
    public void processModifyRequest(InMemoryInterceptedModifyRequest request) {
        ModifyRequest modify = request.getRequest().duplicate();
        List mods = new ArrayList();
        for (Modification m : modify.getModifications()) {
            if (m.getAttributeName().equalsIgnoreCase("unicodePwd"))
                m = new Modification(m.getModificationType(), "userPassword", decodePwd(m.getValueByteArrays()[0]));
            mods.add(m);
        }
        modify.setModifications(mods);
        request.setRequest(modify);
    }

    @Override
    public void processSearchRequest(InMemoryInterceptedSearchRequest request) {
        Filter filter = request.getRequest().getFilter();
        Filter rewritten = rewrite(filter);
        if (rewritten != filter) {
            request.setProperty("adFilter", filter);
            SearchRequest search = request.getRequest().duplicate();
            search.setFilter(rewritten);
            request.setRequest(search);
        }
    }

    @Override
    public void processSearchEntry(InMemoryInterceptedSearchEntry result) {
        Filter filter = (Filter) result.getProperty("adFilter");
        try {
            if (filter != null && !matches(filter, ds.getEntry(result.getSearchEntry().getDN())))
                result.setSearchEntry(null);
        } catch (LDAPException e) {
            result.setSearchEntry(null);
        }
    }

    /** AND/OR components with the bitwise-AND rule become presence filters. */
    private static Filter rewrite(Filter f) {
        // Only the bitwise-AND rule is rewritten, and only inside AND and OR, so a NOT around it
        // is left as it is, unlike AD, which accepts the rule anywhere in a filter.
        if (f.getFilterType() == Filter.FILTER_TYPE_EXTENSIBLE_MATCH && BIT_AND.equals(f.getMatchingRuleID()))
            return Filter.createPresenceFilter(f.getAttributeName());
        if (f.getFilterType() != Filter.FILTER_TYPE_AND && f.getFilterType() != Filter.FILTER_TYPE_OR)
            return f;
        Filter[] parts = f.getComponents();
        Filter[] out = new Filter[parts.length];
        boolean changed = false;
        for (int i = 0; i < parts.length; i++) {
            out[i] = rewrite(parts[i]);
            changed |= out[i] != parts[i];
        }
        if (!changed)
            return f;
        return f.getFilterType() == Filter.FILTER_TYPE_AND ? Filter.createANDFilter(out) : Filter.createORFilter(out);
    }

    private static boolean matches(Filter f, Entry e) throws LDAPException {
        if (e == null)
            return false;
        switch (f.getFilterType()) {
            case Filter.FILTER_TYPE_AND:
                for (Filter c : f.getComponents())
                    if (!matches(c, e))
                        return false;
                return true;
            case Filter.FILTER_TYPE_OR:
                for (Filter c : f.getComponents())
                    if (matches(c, e))
                        return true;
                return false;
            case Filter.FILTER_TYPE_EXTENSIBLE_MATCH:
                if (BIT_AND.equals(f.getMatchingRuleID())) {
                    long mask = Long.parseLong(f.getAssertionValue());
                    String[] values = e.getAttributeValues(f.getAttributeName());
                    for (int i = 0; values != null && i < values.length; i++)
                        if ((Long.parseLong(values[i]) & mask) == mask)
                            return true;
                    return false;
                }
            default:
                return f.matchesEntry(e);
        }
    }

    private static String decodePwd(byte[] quotedUtf16le) {
        String pwd = new String(quotedUtf16le, StandardCharsets.UTF_16LE);
        // The surrounding quotes are cut off without checking that they are there, whereas AD
        // rejects a unicodePwd value that is not enclosed in quotes.
        return pwd.substring(1, pwd.length() - 1);
    }

    private synchronized int nextRid() {
        return nextRid++;
    }

    /** S-1-5-21-a-b-c-rid in AD's binary form. */
    private byte[] sid(int rid) {
        ByteBuffer b = ByteBuffer.allocate(8 + 4 * 5).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 1).put((byte) 5).put(new byte[] {0, 0, 0, 0, 0, 5});
        for (int i = 0; i < domainSid.length; i++)
            b.putInt(domainSid[i]);
        return b.putInt(rid).array();
    }

    /** Arguments: [port (10389)] [ldif (stubs/ad/ad-base.ldif)] [key store (target/ad-standin.jks)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10389;
        String ldif = args.length > 1 ? args[1] : "stubs/ad/ad-base.ldif";
        String keyStore = args.length > 2 ? args[2] : "target/ad-standin.jks";
        start(port, ldif, keyStore);
        System.out.println("Active Directory stand-in on ldap://127.0.0.1:" + port + " (StartTLS key store " + keyStore + ")");
    }
}
