/*
 * Stands in for the app's backend (which can't be had here): its catalogue of car brands, series
 * and models, VIN prefixes, registered plates, service types, review phrases and service stores.
 * All of it is read from catalog.json beside this class, on the class path.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class Catalog {

    /** The store terms of each order kind: 1 rescue, 2 repair, 3 scrap. */
    static final String[] KIND_KEYS = {"", "rescue", "repair", "scrap"};

    /** Where stubs/server/standin/server/ lands on the class path (stubs/ is the resource root). */
    static final String RESOURCES = "/server/standin/server/";

    private final JSONObject data;

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream(RESOURCES + "catalog.json")) {
            if (in == null) {
                throw new IllegalStateException("catalog.json is not on the class path");
            }
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * GetCarBrandModel: 1 the brands (name, initial, imgUrl); 2 the series of brand keyword; 3 the
     * models of series keyword of brand; 4 the final models of model keyword of brand, named in
     * full ("brand model variant"); 5 the final models whose brand, series or name holds keyword.
     */
    JSONArray brandModels(int depth, String keyword, String brand, String base) {
        JSONArray out = new JSONArray();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        for (JSONObject b : objects(data, "brands")) {
            String brandName = b.getString("name");
            if (depth == 1) {
                out.add(item(brandName, brandName).fluentPut("initial", b.getString("initial"))
                        .fluentPut("imgUrl", base + "/img/" + b.getString("img")));
                continue;
            }
            if (depth == 2 && !brandName.equals(keyword) || (depth == 3 || depth == 4) && !brandName.equals(brand)) {
                continue;
            }
            for (JSONObject s : objects(b, "series")) {
                if (depth == 2) {
                    out.add(item(s.getString("name"), brandName));
                    continue;
                }
                if (depth == 3 && !s.getString("name").equals(keyword)) {
                    continue;
                }
                for (JSONObject m : objects(s, "models")) {
                    if (depth == 3) {
                        out.add(item(m.getString("name"), brandName));
                        continue;
                    }
                    if (depth == 4 && !m.getString("name").equals(keyword)) {
                        continue;
                    }
                    for (Object v : m.getJSONArray("variants")) {
                        String full = brandName + " " + m.getString("name") + " " + v;
                        if (depth == 4 || depth == 5 && !key.isEmpty() && (full.toLowerCase().contains(key)
                                || s.getString("name").toLowerCase().contains(key))) {
                            out.add(item(full, brandName));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static JSONObject item(String name, String brand) {
        return new JSONObject().fluentPut("name", name).fluentPut("brand", brand);
    }

    /** The image URL of a brand, "" for a brand not in the catalogue. */
    String brandImg(String brand, String base) {
        for (JSONObject b : objects(data, "brands")) {
            if (b.getString("name").equals(brand)) {
                return base + "/img/" + b.getString("img");
            }
        }
        return "";
    }

    /** The model of the longest VIN prefix that matches, or null. */
    String modelOfVin(String vin) {
        String best = null;
        int bestLength = 0;
        String v = vin == null ? "" : vin.trim().toUpperCase();
        for (JSONObject p : objects(data, "vinPrefixes")) {
            String prefix = p.getString("prefix");
            if (v.startsWith(prefix) && prefix.length() > bestLength) {
                best = p.getString("model");
                bestLength = prefix.length();
            }
        }
        return best;
    }

    /** The VIN of a registered plate, or null. */
    String vinOfPlate(String plate) {
        for (JSONObject p : objects(data, "plates")) {
            if (p.getString("carNumber").equalsIgnoreCase(plate == null ? "" : plate.trim())) {
                return p.getString("vin");
            }
        }
        return null;
    }

    /** roadServiceTypes, fixTypes or beautyTypes as ItemRescueTypeBean items. */
    JSONArray types(String list, String base) {
        JSONArray out = new JSONArray();
        for (JSONObject t : objects(data, list)) {
            String img = t.getString("img");
            out.add(new JSONObject().fluentPut("serviceClassValue", t.getIntValue("value"))
                    .fluentPut("serviceClassText", t.getString("text"))
                    .fluentPut("ImageUrl", img == null ? "" : base + "/img/" + img));
        }
        return out;
    }

    /** The text of a service type value in any of the three lists, or null. */
    String typeText(String list, int value) {
        for (JSONObject t : objects(data, list)) {
            if (t.getIntValue("value") == value) {
                return t.getString("text");
            }
        }
        return null;
    }

    JSONArray commentTags(String type) {
        JSONObject tags = data.getJSONObject("commentTags");
        JSONArray out = tags.getJSONArray(type == null ? "" : type);
        return out == null ? new JSONArray() : out;
    }

    /** The parts a repair or beauty type needs: componetName, quantity, options. */
    JSONArray parts(int type) {
        JSONArray out = data.getJSONObject("parts").getJSONArray(String.valueOf(type));
        return out == null ? new JSONArray() : out;
    }

    Iterable<JSONObject> stores() {
        return objects(data, "stores");
    }

    JSONObject store(int id) {
        for (JSONObject s : stores()) {
            if (s.getIntValue("id") == id) {
                return s;
            }
        }
        return null;
    }

    private static Iterable<JSONObject> objects(JSONObject parent, String key) {
        return parent.getJSONArray(key).toJavaList(JSONObject.class);
    }
}
