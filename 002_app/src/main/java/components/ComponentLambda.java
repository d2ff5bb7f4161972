// app.main.ContentMapper, the screens' one-argument lambdas by id, as the P2.c_2 the build card casts it to
package components;

import app.main.ContentMapper;

public final class ComponentLambda implements P2.c_2 {
    private final ContentMapper mapper;

    public ComponentLambda(int id) {
        this.mapper = new ContentMapper(id);
    }

    @Override
    public Object h(Object p1) {
        return this.mapper.invoke(p1);
    }
}
