/*
 * Stand-in server (see StubServer): what is not the app's API proper: the maintenance file the app
 * reads from a fixed host (through the proxy), its switch, the image host, and a view of the SMS codes
 * that the missing SMS gateway would have sent (the server prints them too).
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class AdminRoutes implements Routes {

    /** Maintenance message while maintenance is on, else null. */
    static volatile String maintenance;

    @Override
    public void register(Router router, Store store) {
        router.add("/app/mant/v1/info.txt", req -> StubServer.Reply.text(maintenance == null ? "OK" : "BALLQINFO" + maintenance));
        // the switch: /stub/maintenance?msg=... turns it on, without msg turns it off
        router.add("/stub/maintenance", req -> {
            String msg = req.p("msg");
            maintenance = msg == null || msg.isEmpty() ? null : msg;
            return Api.status("0", maintenance == null ? "maintenance off" : "maintenance on");
        });
        router.add("/stub/sms", req -> {
            com.google.gson.JsonObject code = store.first("sms_codes", "phone", req.req("phone"));
            return code == null ? Api.status("404", "no code sent") : Api.ok(Store.str(code, "code"));
        });
        router.add("/img/{name}", req -> image(store, req.path));
        router.add("/img/{dir}/{name}", req -> image(store, req.path));
    }

    /** An uploaded picture (table images, see AccountRoutes), else a plain placeholder coloured by the path. */
    private static StubServer.Reply image(Store store, String path) {
        com.google.gson.JsonObject up = store.first("images", "path", path.substring("/img/".length()));
        if (up != null) {
            return new StubServer.Reply(200, Store.str(up, "type"), java.util.Base64.getDecoder().decode(Store.str(up, "data")));
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new StubServer.Reply(200, "image/png", out.toByteArray());
    }
}
