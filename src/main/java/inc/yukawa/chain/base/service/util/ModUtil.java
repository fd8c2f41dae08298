/*
 * Collects request names from the public methods of a class that carry the given ChainRequest
 * annotation type, as a Flux.
 */
package inc.yukawa.chain.base.service.util;

import inc.yukawa.chain.base.core.anno.ChainRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import reactor.core.publisher.Flux;

public class ModUtil {

    public static <T extends ChainRequest> Flux<String> scanRequestNames(Class cls, Class<T> annoCls) {
        List<String> names = new ArrayList<>();
        // getMethods covers public methods only, inherited ones included, in no guaranteed order.
        for (Method method : cls.getMethods()) {
            ChainRequest annotation = method.getAnnotation(annoCls);
            if (annotation != null) {
                // An empty annotation value means the method's own name is used instead.
                if ("".equals(annotation.value())) {
                    names.add(method.getName());
                } else {
                    names.add(annotation.value());
                }
            }
        }
        return Flux.fromIterable(names);
    }
}
